/*
 * Lets consecutive session links share one snapshot of the session state, taken as the event
 * enters the first of them.
 */
package com.yandex.metrica.impl.session;

import com.yandex.metrica.impl.Event;

/**
 * A link that handles an event with the session's state as it was when the event arrived.
 */
abstract class BaseSessionHandler extends SessionEventHandler {

    BaseSessionHandler(SessionContext context) {
        super(context);
    }

    /**
     * Takes the current session's state as the event arrives.
     */
    @Override
    void handleEvent(Event e) {
        handleEvent(e, sessionContext.getCurrentSession());
    }

    /**
     * Passes the event on; a following session link gets the same state.
     */
    void handleEvent(Event e, SessionState state) {
        // Later links see the state from before earlier links changed it. A non-session link
        // breaks the run, and the next session link then takes a fresh snapshot.
        if (next instanceof BaseSessionHandler) {
            ((BaseSessionHandler) next).handleEvent(e, state);
        } else {
            super.handleEvent(e);
        }
    }
}
