/*
 * Derives a session's state from the time of the opening event plus two offsets a subclass
 * supplies.
 */
package com.yandex.metrica.impl;

import com.yandex.metrica.impl.session.SessionContext;
import com.yandex.metrica.impl.session.SessionState;

/**
 * A session that starts and has its last event at fixed offsets, in seconds, from the event that
 * opens it, and expires a session timeout after that last event.
 */
public abstract class OffsetSessionHandler extends SessionHandler {

    protected OffsetSessionHandler(SessionContext context) {
        super(context);
    }

    protected abstract long getStartOffset();

    protected abstract long getEndOffset();

    @Override
    public SessionState sessionAt(long time) {
        // Example: time 1000, start offset 0, end offset 5 and a session timeout of 10 give start
        // 1000, last event 1005 and expiry 1015.
        long end = time + getEndOffset();
        return new SessionState(time + getStartOffset(), end, end + context.getConfiguration().getSessionTimeout());
    }
}
