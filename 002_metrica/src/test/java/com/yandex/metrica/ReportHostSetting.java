package com.yandex.metrica;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ServiceInfo;

/**
 * Does what the app's manifest does: names the report host in MetricaService's meta-data.
 */
final class ReportHostSetting {

    private ReportHostSetting() {
    }

    static void set(Context context, String url) {
        for (ServiceInfo service : shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).services) {
            if (service.name.equals(MetricaService.class.getName())) {
                service.metaData.putString("metrica:report:host", url);
            }
        }
    }
}
