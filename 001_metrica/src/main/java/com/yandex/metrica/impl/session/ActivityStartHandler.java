/*
 * Starts a session for each activity-start event, then, unlike the intercepting handlers, still
 * passes that event and every other event down the chain.
 */
package com.yandex.metrica.impl.session;

import com.yandex.metrica.impl.Event;
import com.yandex.metrica.impl.EventTypes.EventType;

/**
 * Intercepts single {@link com.yandex.metrica.impl.EventTypes.EventType#EVENT_TYPE_ACTIVITY_START} events.
 */
class ActivityStartHandler extends BaseSessionHandler {

    ActivityStartHandler(SessionContext context) {
        super(context);
    }

    @Override
    void handleEvent(Event e, SessionState state) {
        if (EventType.EVENT_TYPE_ACTIVITY_START.getTypeId() == e.getType()) {
            sessionContext.startSession(state, e);
        }

        super.handleEvent(e, state);
    }
}
