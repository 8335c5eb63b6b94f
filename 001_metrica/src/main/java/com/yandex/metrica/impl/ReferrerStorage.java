/*
 * Process-wide holder of one referrer string, cached in memory and persisted under a single key in
 * the "_referrerpreferences" shared preferences. Every method is synchronized on the one instance,
 * so cache and preference updates never interleave. loadReferrer must run before hasReferrer or
 * getReferrer can see a stored value.
 */
package com.yandex.metrica.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.yandex.metrica.impl.session.SharedPrefs;

/**
 * Internal storage for referrer.
 */
public final class ReferrerStorage {
    /**
     * Lazy initializer, extracted into static internal class.
     */
    static class InstanceHolder {
        /**
         * Created when the holder class is first initialized, which happens on the first
         * getInstance call.
         */
        public static ReferrerStorage INSTANCE = new ReferrerStorage();
    }

    /**
     * Getting singleton instance.
     * @return instance of referrer storage.
     */
    public static ReferrerStorage getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final String PREF_KEY_REFERRER = "PREF_KEY_REFERRER";

    private String referrer;

    private ReferrerStorage() {
        referrer = null;
    }

    synchronized void loadReferrer(Context context) {
        // Preferences are read only while the cache is null or empty, so a value already set by
        // saveReferrer is kept.
        if (StringUtils.isEmpty(referrer)) {
            SharedPreferences preferences = SharedPrefs.getPreferences(context, "_referrerpreferences");
            referrer = preferences.getString(PREF_KEY_REFERRER, null);
        }
    }

    synchronized boolean hasReferrer() {
        return !StringUtils.isEmpty(referrer);
    }

    synchronized String getReferrer() {
        return referrer;
    }

    synchronized void clearReferrer(Context context) {
        referrer = null;
        // commit writes synchronously, so the key is gone from storage when this method returns.
        SharedPrefs.getPreferences(context, "_referrerpreferences")
                .edit()
                .remove(PREF_KEY_REFERRER)
                .commit();
    }

    public synchronized void saveReferrer(Context context, String referrer) {
        this.referrer = referrer;
        // The cache is updated before the write, so getReferrer returns the new value even if
        // commit fails.
        SharedPrefs.getPreferences(context, "_referrerpreferences")
                .edit()
                .putString(PREF_KEY_REFERRER, referrer)
                .commit();
    }
}
