/*
 * Receives events in two ways, through the bound Stub's reportEvent and through start Intents, and
 * funnels both into one synchronized reportEvent. That method deserializes the
 * CounterConfiguration from the Bundle and looks up the Session for its API key. It creates the
 * Session on first use, with the device id read from this app's MetricaContentProvider, or
 * otherwise hands it the new configuration, and then passes the event on. onDestroy shuts every
 * Session down, and while the service is alive it also records the last GSM signal strength.
 */
package com.yandex.metrica;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.yandex.metrica.impl.session.SharedPrefs;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The service, in its own process, that stores the apps' events and sends them: one Session per
 * API key.
 */
public class MetricaService extends Service {
    /**
     * Guarded by this service's lock, because binder calls arrive on Binder threads and start
     * commands on the main thread.
     */
    private final Map<String, Session> sessions = new HashMap<String, Session>();

    private final IMetricaService.Stub binder = new IMetricaService.Stub() {
        @Override
        public void reportEvent(String name, int type, String value, Bundle configuration) {
            MetricaService.this.reportEvent(name, type, value, configuration);
        }
    };

    private PhoneStateListener signalStrengthListener;

    /**
     * Keeps the signal strength that the telephony service reports, which reports send.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        signalStrengthListener = new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                // Only the GSM reading is kept, overwriting the previous one under signalStrength
                // in _phonepreferences.
                SharedPrefs.getPreferences(MetricaService.this, "_phonepreferences").edit()
                        .putInt("signalStrength", signalStrength.getGsmSignalStrength()).commit();
            }
        };
        // Unregistered again with LISTEN_NONE in onDestroy.
        telephony().listen(signalStrengthListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Takes the event of the Intent that Counter starts the service with when it is not bound.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The value is always empty for events that arrive this way.
            reportEvent(intent.getStringExtra("EXTRA_KEY_KEY_START_EVENT"),
                    intent.getIntExtra("EXTRA_KEY_KEY_START_TYPE", 0), "",
                    intent.getBundleExtra("EXTRA_KEY_LIB_CFG"));
        }
        // The system does not recreate the service after its process is killed unless new start
        // requests are pending.
        return START_NOT_STICKY;
    }

    @Override
    public synchronized void onDestroy() {
        for (Session session : sessions.values()) {
            session.shutdown();
        }
        sessions.clear();
        telephony().listen(signalStrengthListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    private synchronized void reportEvent(String name, int type, String value, Bundle bundle) {
        // The configuration bundle is required, and the API key inside it picks the session.
        CounterConfiguration configuration = (CounterConfiguration) bundle.getSerializable(CounterConfiguration.KEY);
        String apiKey = configuration.getApiKey();
        Session session = sessions.get(apiKey);
        if (session == null) {
            // The device id is read only here, when a key's first event arrives; later events
            // reuse the session made now.
            session = new Session(getApplicationContext(), apiKey, configuration, queryDeviceId());
            sessions.put(apiKey, session);
        } else {
            // Each event carries the app's current configuration, which is handed to the existing
            // session before the event itself.
            session.updateConfiguration(configuration);
        }
        session.reportEvent(name, type, value);
    }

    /**
     * The device id this app's MetricaContentProvider holds.
     */
    private String queryDeviceId() {
        // Locale.US keeps the formatting fixed; the authority is the package name followed by
        // .metrica.
        Cursor cursor = getContentResolver().query(
                Uri.parse(String.format(Locale.US, MetricaContentProvider.URI_FORMAT, getPackageName())), null, null, null, null);
        try {
            // Returns null when the provider cannot be resolved or gives no row.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("DEVICE_ID")) : null;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }
}
