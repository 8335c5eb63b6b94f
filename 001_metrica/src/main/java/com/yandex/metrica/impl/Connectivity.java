/*
 * Defines connection types as an enum whose codes are the numbers reports carry: 0 for cellular
 * and 1 for Wi-Fi. The outer class cannot be instantiated.
 */
package com.yandex.metrica.impl;

/**
 * Network connectivity.
 */
public final class Connectivity {

    private Connectivity() {
    }

    /**
     * Connection types with the codes the reports carry.
     */
    public enum ConnectionType {
        CONN_CELL(0),
        CONN_WIFI(1);

        private final int code;

        ConnectionType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
