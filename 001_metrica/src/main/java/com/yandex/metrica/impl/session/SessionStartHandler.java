package com.yandex.metrica.impl.session;

import com.yandex.metrica.impl.Event;
import com.yandex.metrica.impl.EventTypes.EventType;

class SessionStartHandler extends BaseSessionHandler {

    SessionStartHandler(SessionContext context) {
        super(context);
    }

    @Override
    void processEvent(Event event) {
        // Read before startNewSession runs, so the flag below and the base handler use the state
        // held when this event arrived.
        SessionState sessionState = mController.getCurrentSession();
        final int type = event.getType();
        final boolean isInit = EventType.EVENT_TYPE_INIT.getValue() == type;
        final boolean isBackground = EventType.EVENT_TYPE_INIT_BACKGROUND.getValue() == type;
        final boolean isManual = EventType.EVENT_TYPE_SESSION_START_MANUALLY.getValue() == type;
        // Background init starts a session but skips the in-progress update below.
        if (isInit | isBackground | isManual) {
            mController.startNewSession();
        }
        final int startType = event.getType();
        final boolean isActivityStart = EventType.EVENT_TYPE_ACTIVITY_START.getValue() == startType;
        final boolean isManualStart = EventType.EVENT_TYPE_SESSION_START_MANUALLY.getValue() == startType;
        final boolean isInitStart = EventType.EVENT_TYPE_INIT.getValue() == startType;
        // Activity start updates the flag without starting a new session.
        if (isActivityStart | isManualStart | isInitStart) {
            sessionState.setInProgress(mController.isSessionInProgress());
        }
        super.processEvent(event, sessionState);
    }
}
