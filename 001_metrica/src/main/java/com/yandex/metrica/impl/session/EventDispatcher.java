package com.yandex.metrica.impl.session;

import com.yandex.metrica.impl.Event;

/** Base for dispatchers.
 *
 * <p>
 * Dispatchers form and store the handlers chain
 * and provide the entry point for new events.
 * </p>
 */
abstract class EventDispatcher {

    /**
     * Null until init runs; until then dispatch and attach do nothing.
     */
    protected HandlerChain chain;

    /**
     * Allocates and forms handlers chain beginning from first link which will first receive an event.
     */
    public abstract void init();

    /**
     * Passes event to first chain handler.
     *
     * @param event event to handle
     */
    public void dispatch(Event event) {
        if (chain != null) {
            chain.handleEvent(event);
        }
    }

    /**
     * Attaches handler to current handlers chain.
     *
     * @param handler handler to attach
     */
    void attach(EventHandler handler) {
        // Before init, the handler is dropped without any error.
        if (chain != null) {
            chain.attach(handler);
        }
    }
}
