/*
 * Null-safe emptiness check plus cleaning of native crash dumps.
 */
package com.yandex.metrica.impl;

/**
 * String helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * Prepares a native crash dump for a report: control characters other than line breaks and
     * tabs are dropped, and no dump gives an empty text.
     */
    public static String prepareNativeCrash(String dump) {
        // The regex subtracts \r, \n and \t from the control class, so a NUL between two letters
        // is removed while a trailing newline stays.
        return isEmpty(dump) ? "" : dump.replaceAll("[\\p{Cntrl}&&[^\\r\\n\\t]]", "");
    }
}
