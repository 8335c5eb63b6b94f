/*
 * Keeps one device id in the app's own preferences and serves it through a content URI. query
 * returns the id in a single-row cursor, creating and storing a random one on the first request,
 * and update overwrites it with whatever the caller passes. Both methods run under the provider's
 * lock, so two first queries cannot each create an id. insert, delete and getType do nothing.
 */
package com.yandex.metrica;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.yandex.metrica.impl.StringUtils;
import com.yandex.metrica.impl.session.SharedPrefs;

import java.util.UUID;

/**
 * Holds this app's device id, DEVICE_ID, which the apps with Metrica share: MetricaEventHandler
 * copies it between their providers.
 */
public class MetricaContentProvider extends ContentProvider {

    /** The provider's authority after the app's package. */
    static final String AUTHORITY = "metrica";

    /** The provider's URI, formatted with the app's package. */
    static final String URI_FORMAT = "content://%s." + AUTHORITY + "/device";

    private static final String DEVICE_ID = "DEVICE_ID";

    private SharedPreferences preferences;

    @Override
    public boolean onCreate() {
        preferences = SharedPrefs.getPreferences(getContext(), "_deviceidpreferences");
        return true;
    }

    /**
     * One row with the DEVICE_ID column. Where none is stored yet, one is made and kept.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String deviceId = preferences.getString(DEVICE_ID, null);
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            // commit writes synchronously, so the new id is stored before the cursor is returned.
            preferences.edit().putString(DEVICE_ID, deviceId).commit();
        }
        // The column is named DEVICE_ID, which is the name MetricaService looks it up by.
        MatrixCursor cursor = new MatrixCursor(new String[] {DEVICE_ID});
        cursor.addRow(new Object[] {deviceId});
        return cursor;
    }

    /**
     * Stores the DEVICE_ID of the values.
     */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The URI, selection and arguments are not looked at, and the call always reports one row
        // changed.
        preferences.edit().putString(DEVICE_ID, values.getAsString(DEVICE_ID)).commit();
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
