/*
 * Keeps one SQLite database file per API key, opened lazily by SQLiteOpenHelper and shared through
 * a per-key registry. Sessions are rows keyed by id that record when, and over which network, a
 * session began. Events are rows tagged with a session id and ordered by rowid. The senders read
 * sessions and events through the query methods and remove what they sent with removeEvents and
 * deleteSession, while writeEvent notifies the listener after every insert. The configuration,
 * replaced through updateConfiguration, only decides whether a new session row gets coordinates.
 */
package com.yandex.metrica;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.yandex.metrica.impl.Connectivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The SQLite store of one API key's sessions and of the events written under them.
 */
public class ReportStorage {

    /**
     * Told after each event is written.
     */
    interface Listener {
        void onEventAdded();
    }

    /**
     * Guarded by the class lock in both getInstance and close.
     */
    private static final Map<String, ReportStorage> instances = new HashMap<String, ReportStorage>();

    private final String apiKey;
    private final Context context;
    private final SQLiteOpenHelper helper;
    private final Listener listener;
    /**
     * Volatile because updateConfiguration may run on a different thread from createSession.
     * createSession reads it once into a local, so one row never mixes two configurations.
     */
    private volatile CounterConfiguration configuration;

    private ReportStorage(String apiKey, Context context, Listener listener, CounterConfiguration configuration) {
        this.apiKey = apiKey;
        this.context = context;
        this.listener = listener;
        this.configuration = configuration;
        // The file is named after the key, so each API key gets its own database. The helper opens
        // it only at the first getReadableDatabase or getWritableDatabase call.
        this.helper = new SQLiteOpenHelper(context, "metrica_" + apiKey + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE sessions (id INTEGER PRIMARY KEY, start_time INTEGER, lat REAL, lon REAL,"
                        + " connection_type INTEGER, network_type TEXT, country_code INTEGER, operator_id INTEGER,"
                        + " cell_id INTEGER, lac INTEGER)");
                // The events table has no declared primary key, so SQLite's implicit rowid gives
                // each event its order.
                db.execSQL("CREATE TABLE events (session_id INTEGER, name TEXT, value TEXT, number INTEGER,"
                        + " time INTEGER, type INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The store of the API key, opened on first use and kept until close().
     */
    public static synchronized ReportStorage getInstance(String apiKey, Context context, Listener listener,
            CounterConfiguration configuration) {
        // A second call for the same key returns the first store unchanged and ignores the new
        // listener and configuration; updateConfiguration is the way to change the configuration.
        ReportStorage storage = instances.get(apiKey);
        if (storage == null) {
            storage = new ReportStorage(apiKey, context, listener, configuration);
            instances.put(apiKey, storage);
        }
        return storage;
    }

    void close() {
        synchronized (ReportStorage.class) {
            // Removed from the registry first, so a getInstance after close builds a new store
            // instead of returning this closed one.
            instances.remove(apiKey);
        }
        helper.close();
    }

    void updateConfiguration(CounterConfiguration configuration) {
        this.configuration = configuration;
    }

    public void writeEvent(String name, int number, int type, String value, long time, long sessionId) {
        ContentValues values = new ContentValues();
        values.put("session_id", sessionId);
        values.put("name", name);
        values.put("value", value);
        values.put("number", number);
        values.put("time", time);
        values.put("type", type);
        // The listener is called on the writing thread, after the insert.
        helper.getWritableDatabase().insert("events", null, values);
        listener.onEventAdded();
    }

    public void startSession(long sessionId) {
        // An id that already has a row is left as it was, because createSession ignores the
        // conflict.
        createSession(sessionId);
    }

    /**
     * Makes sure the current session, kept in the preferences across restarts, has its row.
     */
    public void setSessionId(long sessionId) {
        // The count check skips gathering network and cell details when the row already exists.
        if (DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "sessions", "id = ?",
                new String[] {String.valueOf(sessionId)}) == 0) {
            createSession(sessionId);
        }
    }

    /**
     * Adds the session's row, unless it has one: when it starts, and where and on what network. A
     * session's id is its start second, so a row made again keeps its start; the sentinel's starts
     * now.
     */
    void createSession(long sessionId) {
        ContentValues values = new ContentValues();
        values.put("id", sessionId);
        // Milliseconds divided by 1000 truncate: with the clock at 5,250 ms, a negative id gets
        // start_time 5.
        values.put("start_time", sessionId < 0 ? System.currentTimeMillis() / 1000L : sessionId);
        CounterConfiguration configuration = this.configuration;
        // setLocation always sets both coordinates, so a non-null latitude implies a longitude.
        if (configuration.isTrackLocationEnabled() && configuration.getLatitude() != null) {
            values.put("lat", configuration.getLatitude());
            values.put("lon", configuration.getLongitude());
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network != null) {
            // Any connection other than Wi-Fi, Ethernet included, is recorded as cellular.
            values.put("connection_type", (network.getType() == ConnectivityManager.TYPE_WIFI
                    ? Connectivity.ConnectionType.CONN_WIFI : Connectivity.ConnectionType.CONN_CELL).getCode());
            String subtype = network.getSubtypeName();
            values.put("network_type", subtype == null ? "" : subtype);
        }
        // The network operator is the country code (MCC, three digits) followed by the operator id.
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony.getNetworkOperator();
        // A length above three ensures both parts are non-empty. For example, 310260 gives
        // country_code 310 and operator_id 260, an operator part of 01 is stored as 1, and an
        // empty string, as with no network, is skipped.
        if (operator != null && operator.length() > 3) {
            values.put("country_code", Integer.parseInt(operator.substring(0, 3)));
            values.put("operator_id", Integer.parseInt(operator.substring(3)));
        }
        try {
            CellLocation cell = telephony.getCellLocation();
            // Only GSM cells give a cell id and area code here; other kinds of cell location leave
            // both columns null.
            if (cell instanceof GsmCellLocation) {
                values.put("cell_id", ((GsmCellLocation) cell).getCid());
                values.put("lac", ((GsmCellLocation) cell).getLac());
            }
        } catch (SecurityException e) {
            // The app lacks the location permission that the system asks for the cell.
        }
        // Because id is the primary key, CONFLICT_IGNORE leaves an existing row, with its start
        // time and network details, untouched.
        helper.getWritableDatabase().insertWithOnConflict("sessions", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    Cursor querySessions() {
        // Ordered by id ascending, so negative ids come first and the rest follow by start second.
        return helper.getReadableDatabase().query("sessions", null, null, null, null, null, "id");
    }

    Cursor querySession(long sessionId) {
        // Android binds the id as text; the column's integer affinity makes it compare as a
        // number.
        return helper.getReadableDatabase().query("sessions", null, "id = ?",
                new String[] {String.valueOf(sessionId)}, null, null, null);
    }

    Cursor queryEvents(long sessionId) {
        // SELECT * leaves out the implicit rowid, so it is requested explicitly for removeEvents.
        // New rows get a rowid above the table's largest, so rowid order is the order the events
        // were written.
        return helper.getReadableDatabase().query("events", new String[] {"rowid", "*"}, "session_id = ?",
                new String[] {String.valueOf(sessionId)}, null, null, "rowid");
    }

    /**
     * Removes the session's events up to the row given, the last one a report was built from, in
     * the order queryEvents gives them; null removes none.
     */
    void removeEvents(long sessionId, Long lastRowId) {
        if (lastRowId != null) {
            // For example, a session with rows 5, 7 and 9 and a last row of 7 keeps only 9. An
            // event written after the report was built has a larger rowid, so it is kept too.
            helper.getWritableDatabase().delete("events", "session_id = ? AND rowid <= ?",
                    new String[] {String.valueOf(sessionId), String.valueOf(lastRowId)});
        }
    }

    /**
     * Moves the events written outside any session, under -1 and -2, to the id given.
     */
    void moveUnsentEvents(long sentinelId) {
        ContentValues values = new ContentValues();
        values.put("session_id", sentinelId);
        // Only session_id changes, so the events keep their rowids and therefore their order.
        helper.getWritableDatabase().update("events", values, "session_id IN (?, ?)", new String[] {"-1", "-2"});
    }

    void deleteSession(long sessionId) {
        // Only the session row goes; events still under its id stay in the events table.
        helper.getWritableDatabase().delete("sessions", "id = ?", new String[] {String.valueOf(sessionId)});
    }
}
