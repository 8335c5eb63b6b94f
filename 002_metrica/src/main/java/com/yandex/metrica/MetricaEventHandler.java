/*
 * Keeps a device ID in step between apps that contain this library, using broadcasts and each
 * app's MetricaContentProvider. A SYNC broadcast with cause CAUSE_DEVICE_ID writes the received ID
 * into this app's own provider. When that broadcast is also addressed to this package, it replaces
 * the stored startup info with the given UUID. When a package is added or its data cleared and
 * this app owns the device ID for it, this app pushes the ID from its own provider into that
 * package's provider.
 */
package com.yandex.metrica;

import android.content.BroadcastReceiver;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.yandex.metrica.impl.StringUtils;
import com.yandex.metrica.impl.session.SharedPrefs;

import java.util.Locale;

/**
 * This class is for internal use only
 */

public class MetricaEventHandler extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String originPkg = intent.getStringExtra("SYNC_FROM_PKG");
        // Broadcasts sent by this package are ignored, so an app never re-applies its own sync.
        if (originPkg != null && originPkg.equals(context.getPackageName())) {
            return;
        }

        String action = intent.getAction();
        String cause = intent.getStringExtra("CAUSE");

        if ("com.yandex.metrica.intent.action.SYNC".equals(action)
                && "CAUSE_DEVICE_ID".equals(cause)) {
            String deviceId = intent.getStringExtra("SYNC_DATA");
            String resolverUri = String.format(Locale.US, MetricaContentProvider.URI_FORMAT,
                                               context.getPackageName());

            ContentValues values = new ContentValues();
            values.put("DEVICE_ID", deviceId);

            // An empty device ID causes no update; provider errors are swallowed, and the UUID
            // step below still runs.
            if (!StringUtils.isEmpty(deviceId)) {
                try {
                    context.getContentResolver().update(Uri.parse(resolverUri), values, null,
                                                        null);
                } catch (Exception e) {
                }
            }

            String destinationPkg = intent.getStringExtra("SYNC_TO_PKG");
            if (destinationPkg != null && destinationPkg.equals(context.getPackageName())) {
                String uuid = intent.getStringExtra("SYNC_DATA_2");
                if (!StringUtils.isEmpty(uuid)) {
                    // clear() runs before putString, so every other key in
                    // "_startupinfopreferences" is dropped and only UUID remains.
                    SharedPrefs.getPreferences(context, "_startupinfopreferences")
                        .edit().clear().putString("UUID", uuid).commit();
                }
            }
        }

        boolean isPackageAdded =
            "android.intent.action.PACKAGE_ADDED".equals(action) ||
                "android.intent.action.PACKAGE_DATA_CLEARED".equals(action);

        if (isPackageAdded) {
            String data = intent.getDataString();
            // Takes everything after the first colon of the data URI, so "package:com.example.app"
            // yields "com.example.app".
            String pkg = data.substring(data.indexOf(":") + 1, data.length());

            String owner = ServiceUtils.findDeviceIdOwner(context, pkg);
            // Only the app that ServiceUtils.findDeviceIdOwner names for that package pushes the
            // ID, so one sender acts per install.
            if (context.getPackageName().equals(owner)) {
                intent.putExtra("SYNC_DATA", pkg);

                Cursor cursor = null;
                ContentProviderClient client = null;

                String selfPkg = context.getPackageName();
                String resolverUri = String.format(Locale.US, MetricaContentProvider.URI_FORMAT, selfPkg);
                String destinationResolverUri = String.format(Locale.US,
                                                              MetricaContentProvider.URI_FORMAT, pkg);

                try {
                    cursor = context.getContentResolver().query(
                        Uri.parse(resolverUri), null, null, null, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        ContentValues values = new ContentValues();

                        String did = cursor.getString(
                            cursor.getColumnIndex("DEVICE_ID"));

                        values.put("DEVICE_ID", did);

                        if (!StringUtils.isEmpty(did)) {
                            // The target provider is reached through the authority built as the
                            // package name, a dot, then AUTHORITY.
                            Uri destinationUri = Uri.parse(
                                new StringBuilder("content://")
                                    .append(pkg).append(".")
                                    .append(MetricaContentProvider.AUTHORITY)
                                    .toString()
                            );

                            client = context.getContentResolver().acquireContentProviderClient(destinationUri);
                            if (client != null) {
                                client.update(Uri.parse(destinationResolverUri), values, null, null);
                            }
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Runs even after a swallowed exception, so the cursor is closed and the
                    // provider client released on every path.
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (client != null) {
                        client.release();
                    }
                }
            }
        }
    }

}
