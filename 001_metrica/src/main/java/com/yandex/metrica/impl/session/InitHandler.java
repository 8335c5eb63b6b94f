/*
 * Consumes init events: if the session is in progress, it initializes the session, marks it
 * started and reports a copy retyped as activity start.
 */
package com.yandex.metrica.impl.session;

import com.yandex.metrica.impl.Event;
import com.yandex.metrica.impl.EventTypes.EventType;

/**
 * Intercepts single {@link com.yandex.metrica.impl.EventTypes.EventType#EVENT_TYPE_INIT} events.
 */
class InitHandler extends BaseSessionHandler {

    InitHandler(SessionContext context) {
        super(context);
    }

    @Override
    void handleEvent(Event event, SessionState sessionState) {
        // Init events stop here even when no session is in progress, so no later handler receives
        // them.
        if (EventType.EVENT_TYPE_INIT.getTypeId() == event.getType()) {
            if (sessionState.isInProgress()) {
                sessionContext.initSession(event);
                sessionContext.setSessionStarted(true);
                sessionContext.reportEvent(Event.copyWithType(event, EventType.EVENT_TYPE_ACTIVITY_START));
            }
        } else {
            super.handleEvent(event, sessionState);
        }
    }
}
