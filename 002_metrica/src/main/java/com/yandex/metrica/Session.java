/*
 * Keeps the session state of one API key in SharedPreferences, under keys built from that key, and
 * turns each reported event into writes to ReportStorage. The constructor applies the
 * configuration, creates the storage and an EventDispatcher, moves values stored as int to long,
 * and loads the init time, length, session id and event counter. reportEvent branches on the event
 * type. An event that can start a session opens a new one once the sleep gap reaches the timeout,
 * writing an ALIVE event for the previous session and an ACTIVITY_START for the new one. The
 * storage listener flushes the dispatcher when the event index hits a multiple of purgeInterval or
 * when flushPending is set.
 */
package com.yandex.metrica;

import android.content.Context;
import android.content.SharedPreferences;

import com.yandex.metrica.impl.EventTypes;
import com.yandex.metrica.impl.StringUtils;
import com.yandex.metrica.impl.session.SharedPrefs;

public class Session {

    /**
     * Placeholders until the constructor replaces them with names derived from the API key.
     */
    private String keySessionInitTime = "UNDEFINED";
    private String keySessionLength = "UNDEFINED";
    private String keySessionId = "UNDEFINED";
    private String keySessionCounter = "UNDEFINED";
    private String keySessionSleepStart = "UNDEFINED";
    private final Context context;
    private String deviceId;
    private String apiKey;
    private long sessionInitTime;
    private long sessionId;
    private long sessionLength;
    private int sessionTimeout;
    private int reportPeriod;
    private int eventIndex;
    private int purgeInterval;
    private EventDispatcher eventDispatcher = null;
    private ReportStorage reportStorage = null;
    private boolean flushPending = false;
    private final SharedPreferences preferences;
    private CounterConfiguration configuration;

    public Session(Context context, String apiKey, CounterConfiguration counterConfiguration, String deviceId) {
        this.keySessionInitTime = PreferenceKeys.SessionKey.KEY_SESSION_INIT_TIME.forApiKey(apiKey);
        this.keySessionLength = PreferenceKeys.SessionKey.KEY_SESSION_ALIVE_TIME.forApiKey(apiKey);
        this.keySessionId = PreferenceKeys.SessionKey.KEY_SESSION_ID.forApiKey(apiKey);
        this.keySessionCounter = PreferenceKeys.SessionKey.KEY_SESSION_COUNTER.forApiKey(apiKey);
        this.keySessionSleepStart = PreferenceKeys.SessionKey.KEY_SESSION_SLEEP_START.forApiKey(apiKey);
        this.context = context;
        this.deviceId = deviceId;
        this.apiKey = apiKey;
        // Runs before reportStorage and eventDispatcher exist, so its null checks skip them here;
        // only the uuid and the timing values take effect.
        this.updateConfiguration(counterConfiguration);
        // sessionListener is already set here, because field initializers run before the
        // constructor body.
        this.reportStorage = ReportStorage.getInstance(apiKey, context, this.sessionListener, counterConfiguration);
        this.eventDispatcher = new EventDispatcher(this, this.reportStorage, counterConfiguration);
        this.preferences = PreferenceKeys.SessionKey.getPreferences(context);
        // Convert values stored as int to long; values already stored as long are left as they are
        if(this.preferences.contains(this.keySessionLength)) {
            try {
                // A value already stored as long is detected by getInt throwing
                // ClassCastException.
                int storedLength = this.preferences.getInt(this.keySessionLength, -1);
                this.preferences.edit().remove(this.keySessionLength).putLong(this.keySessionLength, storedLength).commit();
            } catch (ClassCastException ignored) {
            }
        }

        if(this.preferences.contains(this.keySessionSleepStart)) {
            try {
                int storedSleepStart = this.preferences.getInt(this.keySessionSleepStart, -1);
                this.preferences.edit().remove(this.keySessionSleepStart).putLong(this.keySessionSleepStart, storedSleepStart).commit();
            } catch (ClassCastException ignored) {
            }
        }

        // A missing init time defaults to now and is written back, so later reads find a stored
        // value.
        this.sessionInitTime = this.preferences.getLong(this.keySessionInitTime, System.currentTimeMillis());
        this.preferences.edit().putLong(this.keySessionInitTime, this.sessionInitTime).commit();
        // getSessionDuration already uses the init time just loaded, so a missing length defaults
        // to the seconds since that time.
        this.sessionLength = this.preferences.getLong(this.keySessionLength, this.getSessionDuration());
        this.preferences.edit().putLong(this.keySessionLength, this.sessionLength).commit();
        // -1 means no session is stored; startSessionIfExpired starts one in that case.
        this.sessionId = this.preferences.getLong(this.keySessionId, -1L);
        this.eventIndex = this.preferences.getInt(this.keySessionCounter, 0);
    }

    void shutdown() {
        // Both references are nulled afterwards; the listener's null check covers a dispatcher
        // removed here.
        this.eventDispatcher.stop();
        this.reportStorage.close();
        this.eventDispatcher = null;
        this.reportStorage = null;
    }

    Context getContext() {
        return this.context;
    }

    String getDeviceId() {
        return this.deviceId;
    }

    long getReportPeriod() {
        return (long)this.reportPeriod;
    }

    long getSessionId() {
        return this.sessionId;
    }

    public synchronized void reportEvent(String origin, int eventType, String logData) {
        // A negative duration means the clock now reads earlier than the stored init time. The
        // init time restarts at now and the length at 0, and the state is persisted.
        if(this.getSessionDuration() < 0L) {
            this.sessionInitTime = System.currentTimeMillis();
            this.sessionLength = 0L;
            this.preferences.edit().putLong(this.keySessionInitTime, this.sessionInitTime).putLong(this.keySessionId, this.sessionId).putLong(this.keySessionSleepStart, System.currentTimeMillis() / 1000L).putInt(this.keySessionCounter, this.eventIndex).putLong(this.keySessionLength, this.sessionLength).commit();
        }

        // A forced purge only flushes and writes no event.
        if(EventTypes.EventType.EVENT_TYPE_FORCE_PURGE_BUFFER.getTypeId() == eventType) {
            this.eventDispatcher.flush();
            return;
        }

        if(EventTypes.EventType.EVENT_TYPE_ACTIVITY_END.getTypeId() == eventType) {
            this.saveSessionState();
            return;
        }

        // With direct crash reporting, the crash is written at once with the stored counter,
        // unincremented, and session id -1, bypassing all session handling. flushPending tells the
        // listener to flush.
        if(this.configuration.reportsCrashesDirectly() && EventTypes.EventType.EVENT_TYPE_EXCEPTION_UNHANDLED.getTypeId() == eventType) {
            this.flushPending = true;
            int storedCounter = this.preferences.getInt(this.keySessionCounter, 0);
            this.reportStorage.writeEvent(origin, storedCounter, eventType, logData, this.getSessionDuration(), -1L);
            return;
        }

        // Captures the previous session as stored, with its counter advanced by one, for the ALIVE
        // event that closes it.
        long timestampSeconds = this.preferences.getLong(this.keySessionId, -1L);
        int sessionCounter = this.preferences.getInt(this.keySessionCounter, 0);
        ++sessionCounter;
        Session.SessionSnapshot snapshot = new Session.SessionSnapshot(timestampSeconds, sessionCounter, this.sessionLength);
        // A sleep start of 0 makes the gap in startSessionIfExpired equal to the current Unix time
        // in seconds.
        if(EventTypes.resetsSleepStart(eventType)) {
            this.preferences.edit().putLong(this.keySessionSleepStart, 0L).commit();
        }

        snapshot.sessionStarted = EventTypes.canStartSession(eventType)?this.startSessionIfExpired():false;
        // On a new session, ALIVE closes the previous one with the snapshot values. ACTIVITY_START
        // is then numbered 1, because startNewSession reset the index to 0, and the counter is
        // saved.
        if(snapshot.sessionStarted && !EventTypes.suppressesSessionEvents(eventType)) {
            this.reportStorage.writeEvent(EventTypes.EventType.EVENT_TYPE_ALIVE.getName(), snapshot.eventCount, EventTypes.EventType.EVENT_TYPE_ALIVE.getTypeId(), logData, snapshot.sessionLength, snapshot.sessionId);
            sessionCounter = this.nextEventIndex();
            this.reportStorage.writeEvent(EventTypes.EventType.EVENT_TYPE_ACTIVITY_START.getName(), sessionCounter, EventTypes.EventType.EVENT_TYPE_ACTIVITY_START.getTypeId(), logData, this.getSessionDuration(), this.sessionId);
            this.preferences.edit().putInt(this.keySessionCounter, sessionCounter).commit();
        }

        if(EventTypes.EventType.EVENT_TYPE_SESSION_START_MANUALLY.getTypeId() == eventType) {
            return;
        }

        // Within a running session, an ACTIVITY_START only persists the state and an INIT writes
        // nothing.
        if(!snapshot.sessionStarted && EventTypes.EventType.EVENT_TYPE_ACTIVITY_START.getTypeId() == eventType) {
            this.saveSessionState();
            return;
        }

        if(!snapshot.sessionStarted && EventTypes.EventType.EVENT_TYPE_INIT.getTypeId() == eventType) {
            return;
        }

        // INIT reaches here only after a session was started. It takes the number just before the
        // new index, and ACTIVITY_START takes the index itself. Example: an index of 0 gives INIT
        // 0 and ACTIVITY_START 1.
        if(EventTypes.EventType.EVENT_TYPE_INIT.getTypeId() == eventType) {
            sessionCounter = this.nextEventIndex();
            this.reportStorage.writeEvent(origin, sessionCounter - 1, eventType, logData, this.getSessionDuration(), this.sessionId);
            this.reportStorage.writeEvent(EventTypes.EventType.EVENT_TYPE_ACTIVITY_START.getName(), sessionCounter, EventTypes.EventType.EVENT_TYPE_ACTIVITY_START.getTypeId(), logData, this.getSessionDuration(), this.sessionId);
            this.preferences.edit().putInt(this.keySessionCounter, sessionCounter).commit();
        } else {
            // An ACTIVITY_START reaches here only when a session was started, since the other case
            // returned above.
            if(EventTypes.EventType.EVENT_TYPE_ACTIVITY_START.getTypeId() == eventType) {
                this.reportStorage.writeEvent(EventTypes.EventType.EVENT_TYPE_ALIVE.getName(), snapshot.eventCount, EventTypes.EventType.EVENT_TYPE_ALIVE.getTypeId(), logData, snapshot.sessionLength, snapshot.sessionId);
            }

            // Zeroing the sleep start makes the next event that can start a session open a new
            // one.
            if(EventTypes.EventType.EVENT_TYPE_EXCEPTION_UNHANDLED.getTypeId() == eventType) {
                this.preferences.edit().putLong(this.keySessionSleepStart, 0L).commit();
                this.flushPending = true;
            }

            // Flushes now, and flushPending flushes again once this event is stored.
            if(EventTypes.EventType.EVENT_TYPE_NATIVE_CRASH.getTypeId() == eventType) {
                this.eventDispatcher.flush();
                this.flushPending = true;
            }

            // Events outside the session timeout are written without an event number and with session id -2
            int eventNumber = 0;
            long eventSessionId = -2L;
            // Both sides are in seconds. Example: duration 500, stored length 400 and timeout 60
            // give a gap of 100, which exceeds 60, so the event keeps number 0 and id -2.
            if(this.getSessionDuration() - this.sessionLength <= (long)this.sessionTimeout) {
                eventNumber = this.nextEventIndex();
                eventSessionId = this.sessionId;
                this.preferences.edit().putInt(this.keySessionCounter, eventNumber).commit();
            }

            this.reportStorage.writeEvent(origin, eventNumber, eventType, logData, this.getSessionDuration(), eventSessionId);
        }
    }

    /**
     * Pre-increments, so the first call after a reset returns 1.
     */
    private synchronized int nextEventIndex() {
        return ++this.eventIndex;
    }

    private synchronized boolean startSessionIfExpired() {
        // Both times are Unix seconds. Example: timeout 10, sleep start 1000 and now 1015 give a
        // gap of 15, which is at least 10, so a new session starts.
        long timestampSeconds = System.currentTimeMillis() / 1000L;
        long sessionSleepTS = this.preferences.getLong(this.keySessionSleepStart, 0L);
        if(timestampSeconds - sessionSleepTS >= (long)this.sessionTimeout) {
            this.startNewSession();
            this.saveSessionState();
            return true;
        } else {
            // When not expired, the id and counter are reloaded from storage and the sleep start
            // moves to now, so the timeout counts from this event.
            this.sessionId = this.preferences.getLong(this.keySessionId, -1L);
            this.eventIndex = this.preferences.getInt(this.keySessionCounter, 0);
            this.preferences.edit().putLong(this.keySessionSleepStart, System.currentTimeMillis() / 1000L).commit();
            // Having no stored session counts as expired.
            if(-1L == this.sessionId) {
                this.startNewSession();
                this.saveSessionState();
                return true;
            } else {
                return false;
            }
        }
    }

    private synchronized void saveSessionState() {
        // The length becomes the seconds since the init time; reportEvent measures its timeout gap
        // against this value.
        this.sessionLength = this.getSessionDuration();
        this.preferences.edit().putLong(this.keySessionId, this.sessionId).putLong(this.keySessionSleepStart, System.currentTimeMillis() / 1000L).putInt(this.keySessionCounter, this.eventIndex).putLong(this.keySessionLength, this.sessionLength).commit();
    }

    private final void startNewSession() {
        // The id is the start time in Unix seconds; each caller persists it through the
        // saveSessionState call that follows.
        this.sessionId = System.currentTimeMillis() / 1000L;
        this.eventIndex = 0;
        this.reportStorage.startSession(this.sessionId);
        // Resetting the init time makes durations count from this session.
        this.sessionInitTime = System.currentTimeMillis();
        this.preferences.edit().putLong(this.keySessionInitTime, this.sessionInitTime).commit();
    }

    long getSessionDuration() {
        // Integer division truncates to whole seconds.
        return (System.currentTimeMillis() - this.sessionInitTime) / 1000L;
    }

    private final ReportStorage.Listener sessionListener = new ReportStorage.Listener() {
        public void onEventAdded() {
            // Example: a purgeInterval of 20 flushes at index 20, 40 and so on; 0 turns this
            // trigger off.
            boolean dispatchNeeded = Session.this.purgeInterval > 0 && Session.this.eventIndex > 0 && 0 == Session.this.eventIndex % Session.this.purgeInterval;
            if(dispatchNeeded || Session.this.flushPending) {
                if(null != Session.this.eventDispatcher) {
                    Session.this.eventDispatcher.flush();
                }

                // Cleared even when no dispatcher exists, so a pending flush is not retried.
                Session.this.flushPending = false;
            }

        }
    };

    public String getApiKey() {
        return this.apiKey;
    }

    String getAppId() {
        return this.context.getPackageName();
    }

    void updateConfiguration(CounterConfiguration config) {
        this.configuration = config;
        Context context = this.context;
        String uuid = config.getUuid();
        String uuidKey = PreferenceKeys.StartupKey.KEY_STARTUP_UUID.forApiKey(this.apiKey);
        // The uuid goes to a separate startup preference file and is overwritten only by a
        // non-empty value.
        SharedPreferences preferences = SharedPrefs.getPreferences(context, "_startupserviceinfopreferences");
        if(!StringUtils.isEmpty(uuid)) {
            preferences.edit().putString(uuidKey, uuid).commit();
        }

        this.sessionTimeout = config.getSessionTimeout();
        this.purgeInterval = config.getPurgeInterval();
        this.reportPeriod = config.getReportPeriod();
        if(this.eventDispatcher != null) {
            this.eventDispatcher.setReportPeriod(this.reportPeriod);
        }

        if(this.eventDispatcher != null) {
            this.eventDispatcher.updateConfiguration(config);
        }

        if(this.reportStorage != null) {
            this.reportStorage.updateConfiguration(config);
        }

        // Only a real session id is pushed; -1 means none.
        if(this.reportStorage != null && this.sessionId >= 0L) {
            this.reportStorage.setSessionId(this.sessionId);
        }

    }

    /**
     * Holds the previous session's id, advanced counter and length at event time. sessionStarted
     * is set after startSessionIfExpired runs.
     */
    static final class SessionSnapshot {

        long sessionId;
        int eventCount;
        long sessionLength;
        boolean sessionStarted;

        public SessionSnapshot(long sessionId, int eventCount, long sessionLength) {
            this.sessionId = sessionId;
            this.eventCount = eventCount;
            this.sessionLength = sessionLength;
            this.sessionStarted = false;
        }
    }
}
