/*
 * Tests the broadcast side of this app: install referrers, device id syncs between apps, and the
 * copy of the device id to a newly added package. Broadcasts are sent and the main looper is idled
 * so receivers finish before the assertions, while package-added intents are handed straight to
 * MetricaEventHandler. Other apps are faked as installed packages whose provider,
 * OtherAppProvider, keeps the last values it was asked to update. The device id is read back
 * through this app's MetricaContentProvider.
 */
package com.yandex.metrica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.yandex.metrica.impl.session.SharedPrefs;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest extends RunningApp {

    /** The provider of another app with Metrica, which records what it is given. */
    public static class OtherAppProvider extends MetricaContentProvider {
        /**
         * Static, so every instance writes the same slot; tests set it to null before acting so a
         * stale value cannot pass.
         */
        static ContentValues updated;

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            updated = values;
            return 1;
        }
    }

    private void broadcast(Intent intent) {
        application.sendBroadcast(intent);
        // Idling the main looper runs the receivers the broadcast reached.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric joins a receiver's intent filters into one and drops their data schemes, so it
     * delivers no package broadcast: this does what the system does.
     */
    private void packageAdded(String packageName) {
        new MetricaEventHandler().onReceive(application, new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:" + packageName)));
    }

    private String deviceId() {
        Cursor cursor = application.getContentResolver().query(
                Uri.parse(String.format(Locale.US, MetricaContentProvider.URI_FORMAT, application.getPackageName())),
                null, null, null, null);
        // Reads the first column of the first row as the device id.
        cursor.moveToFirst();
        String deviceId = cursor.getString(0);
        cursor.close();
        return deviceId;
    }

    private Intent sync(String toPackage) {
        // A sync from com.other.app, addressed to toPackage, carrying device id "synced-device"
        // and UUID "synced-uuid".
        return new Intent("com.yandex.metrica.intent.action.SYNC").putExtra("CAUSE", "CAUSE_DEVICE_ID")
                .putExtra("SYNC_FROM_PKG", "com.other.app").putExtra("SYNC_TO_PKG", toPackage)
                .putExtra("SYNC_DATA", "synced-device").putExtra("SYNC_DATA_2", "synced-uuid");
    }

    private void installOtherApp(String packageName, long firstInstallTime) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.firstInstallTime = firstInstallTime;
        ProviderInfo provider = new ProviderInfo();
        // The authority is the package name plus the provider authority, the name
        // ServiceUtils.findDeviceIdOwner() resolves; setupContentProvider then routes updates to
        // OtherAppProvider.
        provider.authority = packageName + "." + MetricaContentProvider.AUTHORITY;
        provider.packageName = packageName;
        provider.name = OtherAppProvider.class.getName();
        info.providers = new ProviderInfo[] {provider};
        shadowOf(application.getPackageManager()).installPackage(info);
        Robolectric.setupContentProvider(OtherAppProvider.class, provider.authority);
    }

    @Test
    public void anInstallReferrerGoesOutWithTheNextEvent() throws Exception {
        Counter.initialize(application);
        // The referrer arrives before any event is reported and goes out only with the next one.
        broadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=store"));
        Counter.sharedInstance().reportEvent("next");
        awaitBinding();
        Counter.sharedInstance().sendEventsBuffer();

        List<String> events = eventsUntil("utm_source=store");
        // The referrer goes out as the last event, right after the next client event, and its
        // stored preference is cleared.
        assertEquals("EVENT_CLIENT next", events.get(events.size() - 2));
        assertEquals("EVENT_REFERRER utm_source=store", events.get(events.size() - 1));
        assertNull(SharedPrefs.getPreferences(application, "_referrerpreferences").getString("PREF_KEY_REFERRER", null));
    }

    @Test
    public void aDeviceIdSyncReachesTheProviderAndTheReports() throws Exception {
        broadcast(sync(application.getPackageName()));
        assertEquals("synced-device", deviceId());

        Counter.initialize(application);
        Counter.sharedInstance().reportEvent("synced");
        awaitBinding();
        Counter.sharedInstance().sendEventsBuffer();
        // Waits until the report arrives so that queries holds its query string.
        eventsUntil("synced");
        assertTrue(queries.get(0), queries.get(0).contains("uuid=synced-uuid&")
                && queries.get(0).contains("deviceid=synced-device&"));
    }

    @Test
    public void theOwnerCopiesItsDeviceIdToAnAddedPackage() {
        installOtherApp("com.added.app", 2000L);
        // This app at 1000 was installed before com.added.app at 2000, and the added package
        // itself is excluded, so this app is the owner and sends its device id.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .firstInstallTime = 1000L;
        String deviceId = deviceId();
        OtherAppProvider.updated = null;
        packageAdded("com.added.app");
        assertEquals(deviceId, OtherAppProvider.updated.getAsString("DEVICE_ID"));
    }

    @Test
    public void broadcastsThatAreNotThisAppsToActOnAreIgnored() {
        broadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", ""));
        // An empty referrer is not stored.
        assertFalse(SharedPrefs.getPreferences(application, "_referrerpreferences").contains("PREF_KEY_REFERRER"));

        String deviceId = deviceId();
        broadcast(sync(application.getPackageName()).putExtra("SYNC_FROM_PKG", application.getPackageName()));
        // A sync coming from this app's own package leaves the device id as it was.
        assertEquals(deviceId, deviceId());

        // A sync addressed to another app updates the device id but keeps the UUID.
        SharedPreferences startup = SharedPrefs.getPreferences(application, "_startupinfopreferences");
        broadcast(sync("com.other.app"));
        assertEquals("synced-device", deviceId());
        assertFalse(startup.contains("UUID"));

        // An app installed before this one owns the added package.
        installOtherApp("com.added.app", 3000L);
        installOtherApp("com.older.app", 500L);
        // This app at 1000 is newer than com.older.app at 500, so the older app owns com.added.app
        // and this app sends nothing.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .firstInstallTime = 1000L;
        OtherAppProvider.updated = null;
        packageAdded("com.added.app");
        assertNull(OtherAppProvider.updated);
    }
}
