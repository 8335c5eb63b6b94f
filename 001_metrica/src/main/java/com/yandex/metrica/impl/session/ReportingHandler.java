/*
 * Sends each event on a detour through a freshly built extended dispatcher chain.
 */
package com.yandex.metrica.impl.session;

import com.yandex.metrica.impl.Event;

/**
 * Runs the event through the extended session chain before passing it on.
 */
public class ReportingHandler extends SessionEventHandler {

    ReportingHandler(SessionContext context) {
        super(context);
    }

    @Override
    void handleEvent(Event e) {
        // A new chain is built for every event. The inner handler attached at its end resumes this
        // handler's own chain, so the event continues only if the extended chain forwards it that
        // far.
        EventDispatcher dispatcher = new ExtendedDispatcher(sessionContext);
        dispatcher.init();
        dispatcher.attach(innerHandler);
        dispatcher.dispatch(e);
    }

    final EventHandler innerHandler = new NoOpHandler() {
        @Override
        void handleEvent(Event e) {
            ReportingHandler.super.handleEvent(e);
        }
    };
}
