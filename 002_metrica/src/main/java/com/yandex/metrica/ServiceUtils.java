/*
 * Builds the explicit Intent for MetricaService and finds which other installed app should hand
 * its device id to a given package.
 */
package com.yandex.metrica;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Intents and packages of MetricaService.
 */
final class ServiceUtils {

    private ServiceUtils() {
    }

    /**
     * @return the Intent that binds or starts MetricaService
     */
    static Intent getServiceIntent(Context context) {
        return new Intent(context, MetricaService.class);
    }

    /**
     * The app that hands its device id to a package: of the other installed apps with a
     * MetricaContentProvider, the one installed first.
     *
     * @return the owner's package, or null when there is none
     */
    static String findDeviceIdOwner(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        String owner = null;
        // Starting at Long.MAX_VALUE lets the first qualifying app win, and the strict < keeps the
        // earlier one when install times are equal. With this app installed at 1000 and
        // com.older.app at 500, both with the provider, com.older.app owns an added package.
        long ownerInstallTime = Long.MAX_VALUE;
        for (PackageInfo info : packageManager.getInstalledPackages(0)) {
            if (!info.packageName.equals(packageName) && info.firstInstallTime < ownerInstallTime
                    && packageManager.resolveContentProvider(info.packageName + "." + MetricaContentProvider.AUTHORITY, 0) != null) {
                owner = info.packageName;
                ownerInstallTime = info.firstInstallTime;
            }
        }
        return owner;
    }
}
