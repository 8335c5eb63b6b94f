package com.yandex.metrica.impl.session;

import com.yandex.metrica.impl.Event;
import com.yandex.metrica.impl.EventTypes.EventType;

/**
 * While a session is in progress, starts it for events other than Init/ActivityStart
 * and reports a forced activity start.
 * Manual session start events are not propagated further.
 */
class SessionStartGuardHandler extends BaseSessionHandler {

    SessionStartGuardHandler(SessionContext context) {
        super(context);
    }

    @Override
    void handleEvent(Event e, SessionState state) {
        // Init and activity start are excluded because later links in the extended chain handle
        // them.
        if (state.isInProgress()) {
            int eventType = e.getType();
            boolean eventTypeInitOrActivityStart = false;
            eventTypeInitOrActivityStart |= EventType.EVENT_TYPE_INIT.getTypeId() == eventType;
            eventTypeInitOrActivityStart |= EventType.EVENT_TYPE_ACTIVITY_START.getTypeId() == eventType;

            if (!eventTypeInitOrActivityStart) {
                sessionContext.startSession(state, e);
                sessionContext.setSessionStarted(true);
                sessionContext.reportEvent(Event.copyWithType(e, EventType.EVENT_TYPE_ACTIVITY_START));
            }
        }

        // A manual session start stops here in every state; every other event continues down the
        // chain.
        if (EventType.EVENT_TYPE_SESSION_START_MANUALLY.getTypeId() != e.getType()) {
            super.handleEvent(e, state);
        }
    }
}
