/*
 * Inherits forwarding only, so each event reaches the next link exactly as it came in.
 */
package com.yandex.metrica.impl.session;

/**
 * Link of the standard chain for the network of events. The network a session runs on is
 * recorded with its row when the session starts, so events pass on unchanged.
 */
class NetworkHandler extends SessionEventHandler {

    NetworkHandler(SessionContext context) {
        super(context);
    }
}
