/*
 * Session handler whose start and end offsets are fixed constants handed to the
 * OffsetSessionHandler base class. The nested factory lets callers obtain it through the generic
 * SessionHandlerFactory type.
 */
package com.yandex.metrica.impl;

import com.yandex.metrica.impl.session.SessionContext;

public class InitSessionHandler extends OffsetSessionHandler {

    public InitSessionHandler(SessionContext context) {
        super(context);
    }

    @Override
    protected long getStartOffset() {
        return -2L;
    }

    @Override
    protected long getEndOffset() {
        return 0L;
    }

    static class InitSessionHandlerFactory extends SessionHandler.SessionHandlerFactory {
        @Override
        SessionHandler create(SessionContext context) {
            return new InitSessionHandler(context);
        }
    }

    /**
     * Each call returns a new factory, and each of its create calls returns a new handler bound to
     * the given context.
     */
    public static SessionHandler.SessionHandlerFactory factory() {
        return new InitSessionHandlerFactory();
    }
}
