/*
 * Singly linked chain of handlers: each link forwards events to its successor, and attach walks
 * recursively to the tail, so links run in the order they were attached.
 */
package com.yandex.metrica.impl.session;

import com.yandex.metrica.impl.Event;

/**
 * A link of a handlers chain.
 */
abstract class EventHandler {
    /**
     * The next link, or null at the end of the chain.
     */
    EventHandler next;

    /**
     * Passes the event to the next link.
     */
    void handleEvent(Event e) {
        if (next != null) {
            next.handleEvent(e);
        }
    }

    /**
     * Adds the handler at the end of the chain.
     */
    void attach(EventHandler handler) {
        if (next == null) {
            next = handler;
        } else {
            next.attach(handler);
        }
    }
}
