/*
 * Gathers the values a report describes itself with, reading each one at call time from the
 * CounterConfiguration, the Session, the platform's Build fields, the locale and the screen. Only
 * the display metrics are captured up front, in the constructor. EventDispatcher builds a fresh
 * instance for every send, so those metrics are at most one send old.
 */
package com.yandex.metrica;

import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.Locale;

/**
 * What a report says of the app, the device and the SDK, and where and whether it may be sent.
 */
class EnvironmentInfo {
    private final Session session;
    private final CounterConfiguration configuration;
    private final DisplayMetrics metrics;

    EnvironmentInfo(Session session, CounterConfiguration configuration) {
        this.session = session;
        this.configuration = configuration;
        // Pixel sizes in DisplayMetrics follow the current orientation, so width and height swap
        // when the device rotates.
        this.metrics = session.getContext().getResources().getDisplayMetrics();
    }

    boolean canSendReports() {
        return configuration.isReportsEnabled();
    }

    /**
     * The report host setting of the app's manifest, ending with '/'.
     */
    String getReportHost() {
        return configuration.getReportHost();
    }

    String getApiKey() {
        // Taken from the session, as is the device id; the UUID and app version come from the
        // configuration.
        return session.getApiKey();
    }

    String getUuid() {
        return configuration.getUuid();
    }

    String getDeviceId() {
        return session.getDeviceId();
    }

    String getAppPlatform() {
        return "android";
    }

    String getAnalyticsSdkVersion() {
        return Counter.getLibraryVersion();
    }

    int getVersion() {
        return Counter.getLibraryApiLevel();
    }

    String getAppVersionName() {
        return configuration.getAppVersion();
    }

    int getCodeVersion() {
        return configuration.getAppBuild();
    }

    String getModel() {
        return Build.MODEL;
    }

    String getManufacturer() {
        return Build.MANUFACTURER;
    }

    String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    int getScreenWidth() {
        return metrics.widthPixels;
    }

    int getScreenHeight() {
        return metrics.heightPixels;
    }

    int getScreenDpi() {
        return metrics.densityDpi;
    }

    float getScaleFactor() {
        return metrics.density;
    }

    String getLocale() {
        // In the Locale.toString form, such as en_US.
        return Locale.getDefault().toString();
    }

    /**
     * A device is taken as rooted when an su binary is installed.
     */
    boolean isRooted() {
        // Only these two paths are checked; an su binary anywhere else leaves the result false.
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    String getDeviceType() {
        Configuration screen = session.getContext().getResources().getConfiguration();
        // The cut is 600 dp of smallest width, whatever the orientation: a screen of 600 dp
        // reports tablet, and one of 599 dp reports phone.
        return screen.smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }
}
