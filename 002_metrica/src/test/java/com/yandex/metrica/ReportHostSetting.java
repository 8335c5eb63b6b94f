/*
 * Writes the report host into the metrica:report:host meta-data of MetricaService's manifest entry
 * in Robolectric's package info, as the app's manifest would.
 */
package com.yandex.metrica;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ServiceInfo;

/**
 * Does what the app's manifest does: names the report host in MetricaService's meta-data.
 */
public final class ReportHostSetting {

    private ReportHostSetting() {
    }

    /**
     * @return a configuration loaded as the app side loads it, with the API key
     */
    public static CounterConfiguration configuration(Context context, String url, String apiKey) {
        set(context, url);
        CounterConfiguration configuration = new CounterConfiguration();
        configuration.setApiKey(context, apiKey);
        // loadManifest() runs after set() so that it reads the new host.
        configuration.loadManifest(context);
        configuration.loadUuid(context);
        return configuration;
    }

    public static void set(Context context, String url) {
        for (ServiceInfo service : shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).services) {
            if (service.name.equals(MetricaService.class.getName())) {
                // Only MetricaService's entry is changed; a null url is stored as given, which
                // ReportSenderTest uses for a missing host.
                service.metaData.putString("metrica:report:host", url);
            }
        }
    }
}
