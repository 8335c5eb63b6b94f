/*
 * Starts a new session in the shared context on init, background init or manual start events, then
 * on activity start, manual start or init copies the context's in-progress flag into the event's
 * session state, and finally hands off to the base handler.
 */
package com.yandex.metrica.impl.session;

import com.yandex.metrica.impl.Event;
import com.yandex.metrica.impl.EventTypes.EventType;

class SessionStartHandler extends BaseSessionHandler {

    SessionStartHandler(SessionContext context) {
        super(context);
    }

    @Override
    void handleEvent(Event event, SessionState sessionState) {
        // The state was read when this event arrived, before startNewSession runs, so the flag
        // below and the handlers after this one use the state held then.
        final int type = event.getType();
        final boolean isInit = EventType.EVENT_TYPE_INIT.getTypeId() == type;
        final boolean isBackground = EventType.EVENT_TYPE_INIT_BACKGROUND.getTypeId() == type;
        final boolean isManual = EventType.EVENT_TYPE_SESSION_START_MANUALLY.getTypeId() == type;
        if (isInit | isBackground | isManual) {
            sessionContext.startNewSession();
        }
        final int startType = event.getType();
        final boolean isActivityStart = EventType.EVENT_TYPE_ACTIVITY_START.getTypeId() == startType;
        final boolean isManualStart = EventType.EVENT_TYPE_SESSION_START_MANUALLY.getTypeId() == startType;
        final boolean isInitStart = EventType.EVENT_TYPE_INIT.getTypeId() == startType;
        // Background init starts a session but skips this copy, while activity start copies the
        // flag without starting a session.
        if (isActivityStart | isManualStart | isInitStart) {
            sessionState.setInProgress(sessionContext.isSessionInProgress());
        }
        // Base handling runs last, so it sees the updated in-progress flag.
        super.handleEvent(event, sessionState);
    }
}
