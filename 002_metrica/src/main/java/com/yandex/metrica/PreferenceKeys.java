/*
 * Builds preference keys scoped to one API key by appending the key to an enum constant's name, so
 * several apps' state can share one preferences file without clashing.
 */
package com.yandex.metrica;

import android.content.Context;
import android.content.SharedPreferences;

import com.yandex.metrica.impl.session.SharedPrefs;

/**
 * Keys of the service's preferences. Each key is kept per API key.
 */
final class PreferenceKeys {

    private PreferenceKeys() {
    }

    /**
     * The state of an API key's current session.
     */
    enum SessionKey {
        KEY_SESSION_INIT_TIME,
        KEY_SESSION_ALIVE_TIME,
        KEY_SESSION_ID,
        KEY_SESSION_COUNTER,
        KEY_SESSION_SLEEP_START;

        String forApiKey(String apiKey) {
            // For KEY_SESSION_ID and the key abc, the result is KEY_SESSION_ID_abc.
            return name() + "_" + apiKey;
        }

        static SharedPreferences getPreferences(Context context) {
            // All session keys of every API key live in this one file.
            return SharedPrefs.getPreferences(context, "_sessionpreferences");
        }
    }

    /**
     * What the service keeps of the startup information.
     */
    enum StartupKey {
        KEY_STARTUP_UUID;

        String forApiKey(String apiKey) {
            return name() + "_" + apiKey;
        }
    }
}
