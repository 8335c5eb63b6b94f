package com.yandex.metrica.impl.session;

import com.yandex.metrica.impl.Event;

/**
 * Handler which do nothing.
 */
class NoOpHandler extends EventHandler {
    /**
     * Events reaching this handler are dropped.
     */
    @Override
    void handleEvent(Event e) {
        // do nothing
    }

    /**
     * Attaching is ignored, so nothing ever follows this handler.
     */
    @Override
    void attach(EventHandler handler) {
        // do nothing
    }
}
