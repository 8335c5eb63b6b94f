/*
 * Opens private preferences whose file name is the package name followed by the suffix; suffix
 * _prefs in package com.example gives com.example_prefs.
 */
package com.yandex.metrica.impl.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences files, named by the app's package and a suffix.
 */
public final class SharedPrefs {

    private SharedPrefs() {
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(context.getPackageName() + name, Context.MODE_PRIVATE);
    }
}
