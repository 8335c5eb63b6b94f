/*
 * Runs event sequences through a SessionDispatcher over a real SessionContext under Robolectric,
 * sending reports to a local stub server, and checks which events each purged session carries.
 * Each test gets a fresh API key so stored events of other runs do not mix in. purge dispatches a
 * purge buffer event and waits for the next report the server receives. Expected events read as
 * the detail's type name, #, its number within the session and its name.
 */
package com.yandex.metrica.impl.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.yandex.metrica.ReportHostSetting;
import com.yandex.metrica.ReportProto.Report;
import com.yandex.metrica.ReportProto.Report.Event.EventDetail;
import com.yandex.metrica.impl.Event;
import com.yandex.metrica.impl.EventTypes.EventType;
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
public class SessionDispatcherTest {
    private ReportServer server;
    private SessionContext sessionContext;
    private SessionDispatcher dispatcher;
    private Report report;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = new ReportServer(0, 200, System.out);
        // nanoTime makes the key, and so the report storage it selects, unique per test.
        String apiKey = "chain-key-" + System.nanoTime();
        sessionContext = new SessionContext(context, apiKey,
                ReportHostSetting.configuration(context, server.url(), apiKey), "device");
        dispatcher = new SessionDispatcher(sessionContext);
        dispatcher.init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void dispatch(EventType type, String name) {
        // Every event has an empty value; only the type and name vary.
        dispatcher.dispatch(new Event(name, "", type.getTypeId()));
    }

    /** Purges and gives each session the report host got, as "TYPE#number name" of its events. */
    private List<List<String>> purge() throws InterruptedException {
        dispatch(EventType.EVENT_TYPE_PURGE_BUFFER, "purge");
        // Waits up to 10 seconds for the server to receive a report; the field keeps it for the
        // timestamp checks.
        report = server.reports.poll(10, TimeUnit.SECONDS);
        List<List<String>> sessions = new ArrayList<List<String>>();
        // Each report event stands for one session, and its details are that session's events in
        // order.
        for (Report.Event session : report.getEventsList()) {
            List<String> events = new ArrayList<String>();
            for (int i = 0; i < session.getDetailsCount(); i++) {
                EventDetail event = session.getDetails(i);
                events.add(event.getType() + "#" + event.getEventId() + " " + event.getName());
            }
            sessions.add(events);
        }
        return sessions;
    }

    @Test
    public void theStandardChainStartsSessionsAndSavesWhatItPassesOn() throws Exception {
        dispatch(EventType.EVENT_TYPE_INIT, "init");
        dispatch(EventType.EVENT_TYPE_ACTIVITY_START, "MainActivity");
        dispatch(EventType.EVENT_TYPE_REGULAR, "click");
        dispatch(EventType.EVENT_TYPE_SESSION_START_MANUALLY, "manual");
        dispatch(EventType.EVENT_TYPE_REGULAR, "second");
        dispatch(EventType.EVENT_TYPE_ACTIVITY_END, "MainActivity");
        dispatch(EventType.EVENT_TYPE_UPDATE_COLLECT_INSTALLED_APPS, "apps");

        // The activity end, installed apps and purge events appear in neither list, so none of
        // them was saved.
        List<List<String>> sessions = purge();
        // The init is saved and a forced activity start reported; the activity start in the
        // started session only updates it.
        assertEquals(List.of("EVENT_INIT#0 ", "EVENT_START#1 ", "EVENT_CLIENT#2 click"), sessions.get(0));
        // A manual start opens a new session, reported as a forced activity start, and is not saved.
        assertEquals(List.of("EVENT_START#0 ", "EVENT_CLIENT#1 second"), sessions.get(1));
        // Exactly two sessions went out, so no event here opened a third.
        assertEquals(2, sessions.size());
    }

    @Test
    public void anActivityStartStartsOnlyASessionThatWaitsForIt() throws Exception {
        // No session was opened: the start only updates and stops.
        dispatch(EventType.EVENT_TYPE_ACTIVITY_START, "Before");
        assertFalse(sessionContext.isSessionInProgress());
        // A background init opens a session without starting it, and is saved (number 0, not a
        // type reports carry); the next activity start starts it.
        dispatch(EventType.EVENT_TYPE_INIT_BACKGROUND, "background");
        assertTrue(sessionContext.isSessionInProgress());
        dispatch(EventType.EVENT_TYPE_ACTIVITY_START, "First");
        assertFalse(sessionContext.isSessionInProgress());
        // This start finds the session already started, and the purge below shows it is not saved.
        dispatch(EventType.EVENT_TYPE_ACTIVITY_START, "Second");

        List<List<String>> sessions = purge();
        // The empty name shows this is the start the session reported itself, not the dispatched
        // First or Second.
        assertEquals(List.of("EVENT_START#1 "), sessions.get(0));
        assertEquals(1, sessions.size());
        // Kept to show that the second report's session still has this start time.
        long started = report.getEvents(0).getSource().getTimingInfo().getTimestamp();

        // What a purge answered 200 carried does not go out again, and the session keeps its start.
        Thread.sleep(1100);
        dispatch(EventType.EVENT_TYPE_REGULAR, "later");
        // Numbering goes on at 2 in the same session, and the earlier start is absent, so it was
        // not sent again.
        assertEquals(List.of(List.of("EVENT_CLIENT#2 later")), purge());
        assertEquals(started, report.getEvents(0).getSource().getTimingInfo().getTimestamp());
    }
}
