/*
 * Holds the mutable session bookkeeping the handler links share: current state, session id,
 * running event number and the started flag. startNewSession must run before events are saved into
 * a session, because it sets the id and resets the number that saveEvent stamps on each event.
 * initSession, startSession and updateSession replace the state object rather than change it. Each
 * derived state expires a configured session timeout after its last event time, in seconds.
 */
package com.yandex.metrica.impl.session;

import android.content.Context;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.ReportStorage;
import com.yandex.metrica.Session;
import com.yandex.metrica.impl.Event;
import com.yandex.metrica.impl.EventTypes.EventType;
import com.yandex.metrica.impl.InitSessionHandler;

/**
 * What the session chain works on: the current session of an API key and its state. Events are
 * saved in the key's ReportStorage and sent by its Session's EventDispatcher.
 */
public class SessionContext {
    private final CounterConfiguration configuration;
    private final Session session;
    private final ReportStorage storage;
    private SessionState currentSession = new SessionState(0L, 0L, 0L);
    /** The current session's id, its start time in seconds; -1 before the first session. */
    private long sessionId = -1L;
    private int eventNumber;
    private boolean sessionStarted;
    private boolean collectingInstalledApps;

    public SessionContext(Context context, String apiKey, CounterConfiguration configuration, String deviceId) {
        this.configuration = configuration;
        this.session = new Session(context, apiKey, configuration, deviceId);
        this.storage = ReportStorage.getInstance(apiKey, context, null, configuration);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private SessionState stateUntil(long startTime, long lastEventTime) {
        return new SessionState(startTime, lastEventTime, lastEventTime + configuration.getSessionTimeout());
    }

    public CounterConfiguration getConfiguration() {
        return configuration;
    }

    public SessionState getCurrentSession() {
        return currentSession;
    }

    /**
     * Opens a new session; it waits for an event that starts it. Its id is its start time, and
     * later than the id before.
     */
    public void startNewSession() {
        long now = now();
        // Math.max keeps ids strictly increasing when two sessions open in the same second or the
        // clock goes back: last id 1000 and now 1000 give 1001.
        sessionId = Math.max(now, sessionId + 1);
        eventNumber = 0;
        sessionStarted = false;
        // The state starts at now, not at the adjusted id, so in the case above the id is 1001
        // while the start time is 1000.
        currentSession = stateUntil(now, now);
        storage.startSession(sessionId);
    }

    /**
     * @return whether an opened session waits for the event that starts it
     */
    public boolean isSessionInProgress() {
        return sessionId != -1L && !sessionStarted;
    }

    /**
     * Starts the session, as it was when the event arrived, with the event.
     */
    public void startSession(SessionState state, Event event) {
        sessionStarted = true;
        // Only the given state's start time is used, and the last event moves to now, so the
        // expiry is counted from this moment.
        currentSession = stateUntil(state.getStartTime(), now());
    }

    public void setSessionStarted(boolean started) {
        sessionStarted = started;
    }

    /**
     * The session goes on: its last event is now.
     */
    public void updateSession() {
        currentSession = stateUntil(currentSession.getStartTime(), now());
    }

    /**
     * Starts the session with the app's init event, which is saved.
     */
    public void initSession(Event event) {
        // The init handler's state for now replaces the current one before saving, so the init
        // event's offset is taken from that state's start.
        currentSession = new InitSessionHandler(this).sessionAt(now());
        saveEvent(event);
    }

    /**
     * Stores the event in the current session with the session's next number.
     */
    public void saveEvent(Event event) {
        // A sent session that was not current for the Session has lost its row: it gets it back.
        storage.setSessionId(sessionId);
        // Post-increment numbers events 0, 1, 2 within a session; the offset is seconds from the
        // session start, e.g. 7 for an event at 1007 in a session started at 1000.
        storage.writeEvent(event.getName(), eventNumber++, event.getType(), event.getValue(),
                now() - currentSession.getStartTime(), sessionId);
    }

    /**
     * Reports an event the session makes itself: it is stored like the app's.
     */
    public void reportEvent(Event event) {
        saveEvent(event);
    }

    /**
     * Sends the stored events now.
     */
    public void purgeBuffer() {
        session.reportEvent(EventType.EVENT_TYPE_FORCE_PURGE_BUFFER.getName(),
                EventType.EVENT_TYPE_FORCE_PURGE_BUFFER.getTypeId(), "");
    }

    public void setCollectingInstalledApps(boolean collecting) {
        collectingInstalledApps = collecting;
    }
}
