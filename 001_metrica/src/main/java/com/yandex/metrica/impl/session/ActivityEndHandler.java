/*
 * Consumes activity-end events by updating the session and passes every other event to the next
 * handler, so later handlers never see activity-end events.
 */
package com.yandex.metrica.impl.session;

import com.yandex.metrica.impl.Event;
import com.yandex.metrica.impl.EventTypes.EventType;

/**
 * Intercepts single {@link com.yandex.metrica.impl.EventTypes.EventType#EVENT_TYPE_ACTIVITY_END} events.
 */
class ActivityEndHandler extends SessionEventHandler {

    ActivityEndHandler(SessionContext context) {
        super(context);
    }

    @Override
    void handleEvent(Event e) {
        if (EventType.EVENT_TYPE_ACTIVITY_END.getTypeId() == e.getType()) {
            sessionContext.updateSession();
        } else {
            super.handleEvent(e);
        }
    }
}
