/*
 * Handles the install-referrer broadcast: a non-empty referrer extra is committed to the
 * "_referrerpreferences" store and also handed to Counter, where the next delivered event carries
 * it to the service.
 */
package com.yandex.metrica;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yandex.metrica.impl.StringUtils;
import com.yandex.metrica.impl.session.SharedPrefs;

/**
 * This class is for internal use only
 */

public class CampaignReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            String referrer = intent.getStringExtra("referrer");
            // An empty referrer returns here, leaving both the stored value and any pending one
            // untouched.
            if (StringUtils.isEmpty(referrer)) {
                return;
            }

            SharedPrefs.getPreferences(context, "_referrerpreferences")
                .edit().putString("PREF_KEY_REFERRER", referrer).commit();

            Counter.setReferrer(referrer);
        }
    }
}
