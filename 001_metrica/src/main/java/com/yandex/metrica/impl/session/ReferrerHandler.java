/*
 * Overrides nothing, so a referrer event, like any other, goes on unchanged to the next link.
 */
package com.yandex.metrica.impl.session;

/**
 * Link of the standard chain for referrer events. A referrer event is saved like any other event
 * by the event log after it, and sent as such, so events pass on unchanged.
 */
class ReferrerHandler extends SessionEventHandler {

    ReferrerHandler(SessionContext context) {
        super(context);
    }
}
