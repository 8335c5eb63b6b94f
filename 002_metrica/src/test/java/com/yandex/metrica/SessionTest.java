/*
 * Robolectric tests that drive a Session with reportEvent calls and check two outputs: the reports
 * that reach a local ReportServer, read from its queues, and the rows ReportStorage holds under
 * each session id. setUp starts the server on a free port and builds a configuration pointing at
 * it. startSession must run after any preference seeding, because the second test writes an
 * earlier session's state first and expects the new Session to resume it. Both helpers turn their
 * output into "type#number" strings so that whole sequences compare in one assertion. tearDown
 * shuts the session down before it stops the server.
 */
package com.yandex.metrica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.yandex.metrica.ReportProto.Report;
import com.yandex.metrica.ReportProto.Report.Event;
import com.yandex.metrica.ReportProto.Report.Event.EventDetail.EventType;
import com.yandex.metrica.impl.EventTypes;
import com.yandex.metrica.impl.session.ByteString;
import com.yandex.metrica.stub.ReportServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * The one key used for the configuration, the Session, the ReportStorage lookup and the
     * preference keys; the first test also expects it in the report's query string.
     */
    private static final String API_KEY = "test-key";

    private Context context;
    private ReportServer server;
    private CounterConfiguration configuration;
    /**
     * Null until startSession runs, which is why tearDown checks it before shutting it down.
     */
    private Session session;
    private ReportStorage storage;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 takes any free port, every report is answered with status 200, and each report
        // received is printed to standard output.
        server = new ReportServer(0, 200, System.out);
        // The configuration gets this server's URL as its report host, so the Session's reports
        // come back to the queues read below.
        configuration = ReportHostSetting.configuration(context, server.url(), API_KEY);
    }

    @After
    public void tearDown() {
        if (session != null) {
            session.shutdown();
        }
        server.stop();
    }

    /**
     * Builds the Session first and then looks up the storage for the same key and configuration;
     * the second test seeds the preferences before calling this.
     */
    private void startSession() {
        session = new Session(context, API_KEY, configuration, "device-1");
        storage = ReportStorage.getInstance(API_KEY, context, null, configuration);
    }

    private void report(EventTypes.EventType type, String name) {
        // Every event is reported with an empty value, so only the type id and the name vary
        // between calls.
        session.reportEvent(name, type.getTypeId(), "");
    }

    /** Each event of the session as "type#number". */
    private static List<String> events(Event session) {
        List<String> events = new ArrayList<String>();
        for (int i = 0; i < session.getDetailsCount(); i++) {
            // The type is the proto enum name, so a client detail with id 2 reads
            // "EVENT_CLIENT#2".
            events.add(session.getDetails(i).getType() + "#" + session.getDetails(i).getEventId());
        }
        return events;
    }

    /**
     * Reads the rows stored under a session id as "type#number", with EventTypes' enum names
     * rather than the proto names, so a regular event reads EVENT_TYPE_REGULAR here and
     * EVENT_CLIENT in events(); the cursor is closed before the list returns.
     */
    private List<String> stored(long sessionId) {
        List<String> events = new ArrayList<String>();
        Cursor cursor = storage.queryEvents(sessionId);
        while (cursor.moveToNext()) {
            events.add(EventTypes.EventType.fromTypeId(cursor.getInt(cursor.getColumnIndex("type")))
                    + "#" + cursor.getInt(cursor.getColumnIndex("number")));
        }
        cursor.close();
        return events;
    }

    @Test
    public void sessionsAndEventsReachTheReportHost() throws Exception {
        startSession();
        // The asserts below expect these four as the first session's details: init as
        // EVENT_INIT#0, the activity start as EVENT_START#1, the click as EVENT_CLIENT#2 and the
        // activity end as EVENT_ALIVE#3.
        report(EventTypes.EventType.EVENT_TYPE_INIT, "init");
        report(EventTypes.EventType.EVENT_TYPE_ACTIVITY_START, "MainActivity");
        report(EventTypes.EventType.EVENT_TYPE_REGULAR, "click");
        report(EventTypes.EventType.EVENT_TYPE_ACTIVITY_END, "MainActivity");
        long first = session.getSessionId();
        // Waiting over a full second puts the manual start in a later second, so the two sessions'
        // ids, and the timestamps checked below, differ.
        Thread.sleep(1100); // session ids are start times in seconds
        report(EventTypes.EventType.EVENT_TYPE_SESSION_START_MANUALLY, "start");
        report(EventTypes.EventType.EVENT_TYPE_REGULAR, "second");
        // An unhandled exception flushes the stored events.
        report(EventTypes.EventType.EVENT_TYPE_EXCEPTION_UNHANDLED, "stack trace");

        // Waits up to 10 s; poll gives null on timeout, so a report that never arrives fails on
        // the next line with a NullPointerException rather than with an assertion message.
        Report report = server.reports.poll(10, TimeUnit.SECONDS);
        // Both sessions arrive in one report, in order: the first session, then the one the crash
        // ends.
        assertEquals(2, report.getEventsCount());
        Event firstSession = report.getEvents(0);
        assertEquals(first, firstSession.getTimestamp());
        assertEquals(List.of("EVENT_INIT#0", "EVENT_START#1", "EVENT_CLIENT#2", "EVENT_ALIVE#3"), events(firstSession));
        assertEquals(ByteString.copyFromUtf8("click"), firstSession.getDetails(2).getName());
        Event second = report.getEvents(1);
        assertEquals(session.getSessionId(), second.getTimestamp());
        // The second session's ids begin at 1, and the crash is its last detail, number 3; its
        // text travels as the detail's value, not its name.
        assertEquals(List.of("EVENT_START#1", "EVENT_CLIENT#2", "EVENT_CRASH#3"), events(second));
        assertEquals(ByteString.copyFromUtf8("stack trace"), second.getDetails(2).getValue());
        // Only one report is expected, so the head of the queue is its query; it must carry the
        // key, the device id passed to the Session and the configuration's uuid.
        String query = server.queries.poll();
        assertTrue(query, query.contains("api_key=" + API_KEY) && query.contains("deviceid=device-1")
                && query.contains("uuid=" + configuration.getUuid()));
    }

    @Test
    public void eventsOutsideTheTimeoutAndDirectCrashesGoOutUnnumbered() throws Exception {
        long now = System.currentTimeMillis();
        // Seeds an earlier session under this key: id 1000, counter 7, asleep since now in
        // seconds, started 100 s ago in milliseconds (now - 100000), and a saved alive time of 0.
        PreferenceKeys.SessionKey.getPreferences(context).edit()
                .putLong(PreferenceKeys.SessionKey.KEY_SESSION_ID.forApiKey(API_KEY), 1000L)
                .putInt(PreferenceKeys.SessionKey.KEY_SESSION_COUNTER.forApiKey(API_KEY), 7)
                .putLong(PreferenceKeys.SessionKey.KEY_SESSION_SLEEP_START.forApiKey(API_KEY), now / 1000L)
                .putLong(PreferenceKeys.SessionKey.KEY_SESSION_INIT_TIME.forApiKey(API_KEY), now - 100000L)
                .putLong(PreferenceKeys.SessionKey.KEY_SESSION_ALIVE_TIME.forApiKey(API_KEY), 0L)
                .commit();
        startSession();
        // Within the timeout of the sleep start the stored session goes on, but the last saved
        // length is 100 s behind: the event is written unnumbered under -2.
        report(EventTypes.EventType.EVENT_TYPE_REGULAR, "late");
        // The seeded id is kept, so the Session resumed the stored session instead of starting a
        // new one.
        assertEquals(1000L, session.getSessionId());
        assertEquals(List.of("EVENT_TYPE_REGULAR#0"), stored(-2L));

        // A crash in the Metrica process is written at once with the stored counter under -1.
        configuration.setReportCrashesDirectly(true);
        // Hands the changed flag to the running Session, which was built before it was set.
        session.updateConfiguration(configuration);
        report(EventTypes.EventType.EVENT_TYPE_EXCEPTION_UNHANDLED, "crash");
        assertEquals(List.of("EVENT_TYPE_EXCEPTION_UNHANDLED#7"), stored(-1L));
        // Neither the late event nor the crash is stored under the resumed session's own id.
        assertTrue(stored(1000L).isEmpty());

        // The crash flushes: after the stored session, both go out as one session of their own.
        assertEquals(1000L, server.reports.poll(10, TimeUnit.SECONDS).getEvents(0).getTimestamp());
        // The second report's first session holds the -2 and -1 rows together: timestamp
        // Long.MIN_VALUE, the late client event before the crash, and both numbered 0, although
        // the crash was stored with 7.
        Event unsent = server.reports.poll(10, TimeUnit.SECONDS).getEvents(0);
        assertEquals(Long.MIN_VALUE, unsent.getTimestamp());
        assertEquals(List.of("EVENT_CLIENT#0", "EVENT_CRASH#0"), events(unsent));
    }
}
