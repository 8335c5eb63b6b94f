/*
 * Consumes purge-buffer events by asking the session context to purge its buffer, and passes all
 * other events to the next handler.
 */
package com.yandex.metrica.impl.session;

import com.yandex.metrica.impl.Event;
import com.yandex.metrica.impl.EventTypes.EventType;

/**
 * Request buffer purging handler.
 */
class PurgeBufferHandler extends SessionEventHandler {

    PurgeBufferHandler(SessionContext context) {
        super(context);
    }

    @Override
    void handleEvent(Event e) {
        if (EventType.EVENT_TYPE_PURGE_BUFFER.getTypeId() == e.getType()) {
            sessionContext.purgeBuffer();
        } else {
            super.handleEvent(e);
        }
    }
}
