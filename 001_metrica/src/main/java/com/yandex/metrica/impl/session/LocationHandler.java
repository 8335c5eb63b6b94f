/*
 * Forwards every event unchanged to the next link, since it overrides nothing from its base.
 */
package com.yandex.metrica.impl.session;

/**
 * Link of the standard chain for the location of events. Where a session runs is recorded with
 * its row when the session starts, so events pass on unchanged.
 */
class LocationHandler extends SessionEventHandler {

    LocationHandler(SessionContext context) {
        super(context);
    }
}
