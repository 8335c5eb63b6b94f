package com.yandex.metrica;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * This class is for internal use only
 */

public class CampaignReceiver extends BroadcastReceiver {
    static{
        CampaignReceiver.class.getSimpleName();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            String referrer = intent.getStringExtra("referrer");
            if (ai.a(referrer)) {
                return;
            }

            aa.a(context, "_referrerpreferences")
                .edit().putString("PREF_KEY_REFERRER", referrer).commit();

            Counter.setReferrer(referrer);
        }
    }
}
