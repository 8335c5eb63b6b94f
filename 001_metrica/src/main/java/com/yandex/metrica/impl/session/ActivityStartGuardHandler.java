package com.yandex.metrica.impl.session;

import com.yandex.metrica.impl.Event;
import com.yandex.metrica.impl.EventTypes.EventType;

/**
 * Intercepts single {@link com.yandex.metrica.impl.EventTypes.EventType#EVENT_TYPE_ACTIVITY_START} events
 * arriving while no session is in progress.
 */
class ActivityStartGuardHandler extends BaseSessionHandler {

    ActivityStartGuardHandler(SessionContext context) {
        super(context);
    }

    @Override
    void handleEvent(Event e, SessionState state) {
        // A start event with no session in progress stops here after updating the session. All
        // other events pass on.
        if (!state.isInProgress() && EventType.EVENT_TYPE_ACTIVITY_START.getTypeId() == e.getType()) {
            // Session wasn't opened before start event arrived
            sessionContext.updateSession();
        } else {
            super.handleEvent(e, state);
        }
    }
}
