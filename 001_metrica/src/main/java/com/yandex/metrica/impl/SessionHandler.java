/*
 * Defines how a session's state is computed from the opening event's time. Each subclass
 * implements sessionAt, and a factory builds one handler per context, which the handler keeps for
 * reading the configuration.
 */
package com.yandex.metrica.impl;

import com.yandex.metrica.impl.session.SessionContext;
import com.yandex.metrica.impl.session.SessionState;

/**
 * Gives the state of a session that an event opens.
 */
public abstract class SessionHandler {
    protected final SessionContext context;

    protected SessionHandler(SessionContext context) {
        this.context = context;
    }

    /**
     * @param time the time of the event, in seconds
     * @return the state of the session the event opens
     */
    public abstract SessionState sessionAt(long time);

    /**
     * Makes the handler of one kind of session for a context.
     */
    abstract static class SessionHandlerFactory {
        abstract SessionHandler create(SessionContext context);
    }
}
