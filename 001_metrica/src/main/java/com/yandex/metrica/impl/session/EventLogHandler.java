package com.yandex.metrica.impl.session;

import com.yandex.metrica.impl.Event;

/**
 * Handler class that saves the event and then propagates it to following links in chain if any.
 */
class EventLogHandler extends SessionEventHandler {

    EventLogHandler(SessionContext context) {
        super(context);
    }

    @Override
    void handleEvent(Event e) {
        // The event is saved before it is passed on, so later links cannot prevent it from being
        // logged.
        sessionContext.saveEvent(e);

        super.handleEvent(e);
    }
}
