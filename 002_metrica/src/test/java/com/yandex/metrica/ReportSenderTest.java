/*
 * Checks how ReportSender and UnsentEventsSender post stored events to a local stub report server,
 * and what each HTTP status does to the storage. setUp leaves two sessions: the current Session,
 * holding the init event, and an older one started at 1000 with one event. Each send() points the
 * manifest's report host at a fresh server, reloads the configuration and builds a new
 * EnvironmentInfo before executing, so a host or setting a test changes takes effect on the next
 * post.
 */
package com.yandex.metrica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.yandex.metrica.ReportProto.Report.Event;
import com.yandex.metrica.ReportProto.Report.Event.EventSource.NetworkInfo.CellInfo;
import com.yandex.metrica.impl.EventTypes.EventType;
import com.yandex.metrica.stub.ReportServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportSenderTest {
    private static final String API_KEY = "sender-key";
    private static final long OLD_SESSION = 1000L;

    private Context context;
    private CounterConfiguration configuration;
    private Session session;
    private ReportStorage storage;
    private ReportServer server;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        configuration = new CounterConfiguration();
        configuration.setApiKey(context, API_KEY);
        configuration.loadUuid(context);
        session = new Session(context, API_KEY, configuration, "device-1");
        storage = ReportStorage.getInstance(API_KEY, context, null, configuration);
        // The init event belongs to the current session, which keeps the report at two sessions.
        session.reportEvent("init", EventType.EVENT_TYPE_INIT.getTypeId(), "");
        storage.startSession(OLD_SESSION);
        storage.writeEvent("old", 4, EventType.EVENT_TYPE_REGULAR.getTypeId(), "", 10L, OLD_SESSION);
    }

    @After
    public void tearDown() {
        session.shutdown();
    }

    /** Posts to a report server that answers with the status; null sends with no report host. */
    private boolean send(Integer status, boolean unsentEvents) throws Exception {
        // With a null status the server still runs and answers 200, but the host is set to null,
        // so nothing should reach it.
        server = new ReportServer(0, status == null ? 200 : status, System.out);
        try {
            ReportHostSetting.set(context, status == null ? null : server.url());
            configuration.loadManifest(context);
            EnvironmentInfo environment = new EnvironmentInfo(session, configuration);
            return (unsentEvents ? new UnsentEventsSender(storage, environment, session)
                    : new ReportSender(storage, environment, session)).execute();
        } finally {
            server.stop();
        }
    }

    private int count(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void okRemovesTheSentEventsAndSessionsThatAreNotCurrent() throws Exception {
        assertTrue(send(200, false));
        assertEquals(2, server.reports.poll().getEventsCount());
        assertEquals(0, count(storage.queryEvents(OLD_SESSION)));
        assertEquals(0, count(storage.querySession(OLD_SESSION)));
        assertEquals(0, count(storage.queryEvents(session.getSessionId())));
        // The current session's row is kept while its events are removed; the old session is
        // removed entirely.
        assertEquals(1, count(storage.querySession(session.getSessionId())));
    }

    @Test
    public void badRequestDiscardsTheEventsAndOtherAnswersKeepThem() throws Exception {
        assertFalse(send(500, false));
        assertEquals(1, server.reports.size());
        // A 500 answer fails, but the report reached the server and the old event stays stored.
        assertEquals(1, count(storage.queryEvents(OLD_SESSION)));

        assertFalse(send(400, false));
        // A 400 answer also returns false, yet drops the old events and session.
        assertEquals(0, count(storage.queryEvents(OLD_SESSION)));
        assertEquals(0, count(storage.querySession(OLD_SESSION)));
    }

    @Test
    public void eventsUnderTheSentinelIdGoAsOneSession() throws Exception {
        // Events written with Long.MIN_VALUE as session id are sent by UnsentEventsSender as one
        // session whose timestamp is that id.
        storage.writeEvent("unsent", 9, EventType.EVENT_TYPE_REGULAR.getTypeId(), "", 30L, Long.MIN_VALUE);
        assertTrue(send(200, true));
        Event sent = server.reports.poll().getEvents(0);
        assertEquals(Long.MIN_VALUE, sent.getTimestamp());
        // The detail carries event id 0, and the events are removed after the 200.
        assertEquals(0L, sent.getDetails(0).getEventId());
        assertEquals(0, count(storage.queryEvents(Long.MIN_VALUE)));
    }

    @Test
    public void nothingIsPostedWithReportsDisabledOrNoReportHost() throws Exception {
        // With no host, execute() returns false and nothing is posted.
        assertFalse(send(null, false));
        assertEquals(0, server.reports.size());
        configuration.setReportsEnabled(false);
        // With reports disabled nothing is posted either, and the old event stays.
        assertFalse(send(200, false));
        assertEquals(0, server.reports.size());
        assertEquals(1, count(storage.queryEvents(OLD_SESSION)));
    }

    @Test
    public void sessionsCarryTheCellAndSignalStrengthTheTelephonyServiceGives() throws Exception {
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setNetworkOperator("25001");
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(7, 42);
        telephony.setCellLocation(cell);
        // The cell and operator are set before the service is created; the signal strength is set
        // while it runs, before onDestroy().
        MetricaService service = Robolectric.buildService(MetricaService.class).create().get();
        telephony.setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                List.of(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-73).build())).build());
        service.onDestroy();
        storage.startSession(2000L);
        storage.writeEvent("in a cell", 1, EventType.EVENT_TYPE_REGULAR.getTypeId(), "", 10L, 2000L);

        assertTrue(send(200, false));
        // Index 1 is the session started at 2000, as the timestamp check confirms.
        Event sent = server.reports.poll().getEvents(1);
        assertEquals(2000L, sent.getTimestamp());
        CellInfo cellInfo = sent.getSource().getNetworkInfo().getCellInfo();
        // The operator 25001 comes back as country code 250 and network code 1, the cell as id 42
        // and lac 7, and the rssi of -73 as signal strength 20.
        assertEquals(List.of(250, 1, 42, 7, 20), List.of(cellInfo.getCountryCode(), cellInfo.getNetworkCode(),
                cellInfo.getCellId(), cellInfo.getLac(), cellInfo.getSignalStrength()));
    }
}
