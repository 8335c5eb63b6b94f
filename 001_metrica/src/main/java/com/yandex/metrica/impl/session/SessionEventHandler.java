/*
 * Gives chain links a fixed reference to the shared session context they read and update.
 */
package com.yandex.metrica.impl.session;

/**
 * A link that works on the session context.
 */
abstract class SessionEventHandler extends EventHandler {
    protected final SessionContext sessionContext;

    SessionEventHandler(SessionContext context) {
        this.sessionContext = context;
    }
}
