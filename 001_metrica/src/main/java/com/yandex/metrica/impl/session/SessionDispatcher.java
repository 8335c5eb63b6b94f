/*
 * Builds the standard handler chain over one shared session context. init must run before
 * dispatch; until then the chain is null and dispatch does nothing.
 */
package com.yandex.metrica.impl.session;

/**
 * Event dispatcher implementation providing session processing handlers.
 */
public class SessionDispatcher extends EventDispatcher {

    final protected SessionContext context;


    public SessionDispatcher(SessionContext context) {
        this.context = context;
    }

    /**
     * Standard session processing chain.
     */
    @Override
    public void init() {
        // Order matters: purge-buffer and activity-end events are consumed before the reporting
        // detour, and EventLogHandler, attached last, saves only the events that every earlier
        // handler forwarded.
        chain = new HandlerChain();
        chain.attach(new PurgeBufferHandler(context));
        chain.attach(new ActivityEndHandler(context));
        chain.attach(new ReportingHandler(context));
        chain.attach(new InstalledAppsHandler(context));
        chain.attach(new LocationHandler(context));
        chain.attach(new NetworkHandler(context));
        chain.attach(new ReferrerHandler(context));
        chain.attach(new EventLogHandler(context));
    }
}
