/*
 * Holds one app's reporting settings as a serializable value. The app sets its options through the
 * package-private setters, and loadManifest and loadUuid fill in what the package and its
 * preferences give. toBundle then hands the whole object over with an event, and on the service
 * side EventDispatcher, ReportStorage and EnvironmentInfo read it through the getters. The two
 * load flags record only that a load ran, so a caller can run each load once.
 */
package com.yandex.metrica;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.yandex.metrica.impl.StringUtils;
import com.yandex.metrica.impl.session.SharedPrefs;

import java.io.Serializable;
import java.util.UUID;

/**
 * The app's Metrica settings. Counter sets them; toBundle() carries them to MetricaService with each
 * event, where Session and the senders read them.
 */
public class CounterConfiguration implements Serializable {
    /**
     * Fixed, so a configuration serialized by one build of these classes still reads back after
     * fields are added; such added fields then take their Java defaults, not the initializers
     * below.
     */
    private static final long serialVersionUID = 1L;

    /** The key of the configuration in the Bundle toBundle() gives. */
    static final String KEY = "COUNTER_CFG_OBJ";

    /**
     * Seconds between scheduled sends, read by EventDispatcher through getReportPeriod; its
     * scheduler needs the value to be above zero.
     */
    private int dispatchPeriod = 90;
    /**
     * This is the value getPurgeInterval returns.
     */
    private int maxReportsCount = 20;
    private int sessionTimeout = 10;
    private boolean reportsEnabled = true;
    private boolean reportCrashesEnabled = true;
    private boolean reportCrashesDirectly = false;
    /**
     * Also decides whether ReportStorage.createSession writes latitude and longitude into a new
     * session row.
     */
    private boolean trackLocationEnabled = true;
    private boolean collectingInstalledApps = false;
    private String apiKey;
    private String appVersion;
    /**
     * Null until setLocation sets both coordinates together, which is why createSession checks
     * only latitude.
     */
    private Double latitude;
    private Double longitude;

    // The static configuration the app's manifest and package give.
    private boolean manifestLoaded;
    /**
     * Empty rather than null when no host is declared, so readers need no null check.
     */
    private String reportHost = "";
    /**
     * The package's versionCode, zero until loadManifest finds the package.
     */
    private int appBuild;
    private boolean uuidLoaded;
    /**
     * Null until loadUuid runs; after that it is 32 hex digits, a random UUID with its dashes
     * removed.
     */
    private String uuid;

    /** Sets the dispatch period, in seconds. */
    void setDispatchPeriod(int dispatchPeriodSeconds) {
        dispatchPeriod = dispatchPeriodSeconds;
    }

    /** Sets how many events are stored before they are sent. */
    void setMaxReportsCount(int maxReportsCount) {
        this.maxReportsCount = maxReportsCount;
    }

    /** Sets the session timeout, in seconds. */
    void setSessionTimeout(int sessionTimeoutSeconds) {
        sessionTimeout = sessionTimeoutSeconds;
    }

    void setReportCrashesEnabled(boolean reportCrashesEnabled) {
        this.reportCrashesEnabled = reportCrashesEnabled;
    }

    void setReportsEnabled(boolean reportsEnabled) {
        this.reportsEnabled = reportsEnabled;
    }

    void setTrackLocationEnabled(boolean trackLocationEnabled) {
        this.trackLocationEnabled = trackLocationEnabled;
    }

    /** Set in the Metrica process itself, whose crashes are written and sent at once. */
    void setReportCrashesDirectly(boolean reportCrashesDirectly) {
        this.reportCrashesDirectly = reportCrashesDirectly;
    }

    /** Whether uncaught exceptions are reported. */
    boolean isReportCrashesEnabled() {
        return reportCrashesEnabled;
    }

    /** Whether native crashes are reported. */
    boolean isReportNativeCrashesEnabled() {
        return reportCrashesEnabled;
    }

    /** Whether reports are enabled. */
    boolean isReportsEnabled() {
        return reportsEnabled;
    }

    void setApiKey(Context context, String apiKey) {
        this.apiKey = apiKey;
    }

    /** Sets the app version the reports give instead of the package's. */
    void setCustomAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Loads what the app's manifest gives: the package's version and build, and the report host
     * set on MetricaService's declaration.
     */
    void loadManifest(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            // A version set through setCustomAppVersion before the load is kept; one set after the
            // load simply replaces the package's version.
            if (appVersion == null) {
                appVersion = info.versionName;
            }
            appBuild = info.versionCode;
            Bundle metaData = packageManager.getServiceInfo(new ComponentName(context, MetricaService.class),
                    PackageManager.GET_META_DATA).metaData;
            // The default covers a declaration that has meta-data but not this key.
            reportHost = metaData.getString("metrica:report:host", "");
        } catch (PackageManager.NameNotFoundException e) {
            // Counter checks the declaration of MetricaService before it loads this.
        }
        // Set even when the package lookup failed, so it marks that the load ran, not that any
        // values were found.
        manifestLoaded = true;
    }

    /**
     * Loads what the package keeps: its UUID, made once and kept in the startup preferences.
     */
    void loadUuid(Context context) {
        SharedPreferences preferences = SharedPrefs.getPreferences(context, "_startupinfopreferences");
        uuid = preferences.getString("UUID", null);
        // A missing entry reads as null here, so the first load makes the UUID, and commit writes
        // it synchronously before it is used.
        if (StringUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("UUID", uuid).commit();
        }
        uuidLoaded = true;
    }

    /** Whether loadManifest(Context) ran. */
    boolean isManifestLoaded() {
        return manifestLoaded;
    }

    /** Whether loadUuid(Context) ran. */
    boolean isUuidLoaded() {
        return uuidLoaded;
    }

    /** The configuration as the service receives it. */
    Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The object itself goes in. When the Bundle is parceled for another process it is written
        // by Java serialization, load flags included, so loadManifest and loadUuid must run first
        // for the service to get the host, build and UUID.
        bundle.putSerializable(KEY, this);
        return bundle;
    }

    int getReportPeriod() {
        return dispatchPeriod;
    }

    int getPurgeInterval() {
        return maxReportsCount;
    }

    public int getSessionTimeout() {
        return sessionTimeout;
    }

    boolean reportsCrashesDirectly() {
        return reportCrashesDirectly;
    }

    /** Whether the installed apps are collected; no setting of the app's changes it. */
    public boolean isCollectingInstalledApps() {
        return collectingInstalledApps;
    }

    boolean isTrackLocationEnabled() {
        return trackLocationEnabled;
    }

    String getApiKey() {
        return apiKey;
    }

    String getAppVersion() {
        return appVersion;
    }

    int getAppBuild() {
        return appBuild;
    }

    String getReportHost() {
        return reportHost;
    }

    String getUuid() {
        return uuid;
    }

    Double getLatitude() {
        return latitude;
    }

    Double getLongitude() {
        return longitude;
    }
}
