package com.yandex.metrica.impl.session;

/**
 * Snapshot of a session's state and times.
 */
public class SessionState {
    /**
     * The time fields are set only by the public constructor. The private constructor leaves them
     * all 0.
     */
    private long startTime;
    private long lastEventTime;
    private long expirationTime;
    /**
     * The constructor does not set this; it stays false until setInProgress is called.
     */
    private boolean inProgress = false;

    private SessionState() {
    }

    public SessionState(long start, long lastEvent, long expiration) {
        this.startTime = start;
        this.lastEventTime = lastEvent;
        this.expirationTime = expiration;
    }

    public void setInProgress(boolean value) {
        inProgress = value;
    }

    /**
     * @return true if session is in progress and false otherwise.
     */
    public boolean isInProgress() {
        return inProgress;
    }

    /**
     * @return Session start time.
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * @return Last event time.
     */
    public long getLastEventTime() {
        return lastEventTime;
    }

    /**
     * @return Session expiration time.
     */
    public long getExpirationTime() {
        return expirationTime;
    }
}
