package com.yandex.metrica.impl.session;

/**
 * Extends SessionDispatcher with session start handling.
 */
public class ExtendedDispatcher extends SessionDispatcher {

    public ExtendedDispatcher(SessionContext context) {
        super(context);
    }

    /**
     * Session start processing chain.
     */
    @Override
    public void init() {
        // Replaces the standard chain entirely; it reuses only the inherited context.
        chain = new HandlerChain();
        chain.attach(new SessionStartHandler(context));
        chain.attach(new SessionStartGuardHandler(context));
        chain.attach(new ActivityStartGuardHandler(context));
        chain.attach(new InitHandler(context)); //If session is in progress on APP INIT, single activity start is forced
        chain.attach(new ActivityStartHandler(context));
    }
}
