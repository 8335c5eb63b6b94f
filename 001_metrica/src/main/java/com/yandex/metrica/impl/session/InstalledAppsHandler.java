/*
 * Consumes update-collect-installed-apps events by copying the configuration's installed-apps
 * collecting flag into the session context. All other events go to the next handler.
 */
package com.yandex.metrica.impl.session;

import com.yandex.metrica.impl.Event;
import com.yandex.metrica.impl.EventTypes.EventType;

/**
 * Applies the installed apps collecting setting on update events.
 */
public class InstalledAppsHandler extends SessionEventHandler {

    public InstalledAppsHandler(SessionContext context) {
        super(context);
    }

    @Override
    void handleEvent(Event e) {
        boolean result = false;
        int eventType = e.getType();
        // result starts false, so this OR makes it true only for that one event type.
        result |= (EventType.EVENT_TYPE_UPDATE_COLLECT_INSTALLED_APPS.getTypeId() == eventType);
        if (result) {
            boolean collectingEnabled = sessionContext.getConfiguration().isCollectingInstalledApps();
            this.sessionContext.setCollectingInstalledApps(collectingEnabled);
        } else {
            super.handleEvent(e);
        }
    }
}
