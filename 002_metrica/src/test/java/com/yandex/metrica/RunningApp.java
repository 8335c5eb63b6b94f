/*
 * Base class for tests of the app side. Before each test it starts a stub report server, names it
 * in the manifest, creates MetricaService and maps its Intent to the service's binder. Afterwards
 * it tears both down and clears Counter's singleton and the default crash handler. awaitBinding()
 * and eventsUntil() let a test wait for the binding and for events to reach the server, collecting
 * each report's query string in queries.
 */
package com.yandex.metrica;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.yandex.metrica.ReportProto.Report;
import com.yandex.metrica.ReportProto.Report.Event;
import com.yandex.metrica.ReportProto.Report.Event.EventDetail;
import com.yandex.metrica.stub.ReportServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host app's part for tests of the app side: a report server named in the manifest, and
 * MetricaService bound when Counter binds it.
 */
abstract class RunningApp {
    Application application;
    ReportServer server;
    MetricaService service;
    final List<String> queries = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        server = new ReportServer(0, 200, System.out);
        ReportHostSetting.set(application, server.url());
        // The host's part: Robolectric creates and binds no service by itself.
        service = Robolectric.buildService(MetricaService.class).create().get();
        Intent intent = ServiceUtils.getServiceIntent(application);
        // bindService() with this Intent then connects to the created service's binder.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(application, MetricaService.class), service.onBind(intent));
        // Turned on for every test; CounterTest's native dump test relies on it.
        NativeCrashesHelper.setCheckPending(true);
    }

    @After
    public void tearDown() throws Exception {
        service.onDestroy();
        server.stop();
        Field instance = Counter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance lets the next test's initialize() start over and makes
        // sharedInstance() throw again.
        instance.set(null, null);
        // Removes the handler Counter put in place so that crashes in later tests do not reach it.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /**
     * Delivers the service connection once Counter has bound it, so that the calls after this one
     * reach the service in their order: events reported while the connection arrives could pass
     * the pending ones.
     */
    void awaitBinding() throws InterruptedException {
        // Waits up to 500 × 10 ms, five seconds, for the bind; idling the looper then delivers
        // onServiceConnected().
        for (int i = 0; i < 500 && shadowOf(application).getBoundServiceConnections().isEmpty(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the app's main looper until an event of the name reaches the report host; returns each
     * event received until then as "TYPE name".
     */
    List<String> eventsUntil(String name) throws Exception {
        List<String> events = new ArrayList<String>();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Report report = server.reports.poll(100, TimeUnit.MILLISECONDS);
            if (report == null) {
                continue;
            }
            // Each report is paired with the query string the server recorded for it, in arrival
            // order.
            queries.add(server.queries.poll());
            for (Event session : report.getEventsList()) {
                for (int d = 0; d < session.getDetailsCount(); d++) {
                    EventDetail event = session.getDetails(d);
                    // Name and value are joined with no separator, so an event with an empty value
                    // reads "EVENT_CLIENT a".
                    events.add(event.getType() + " " + event.getName() + event.getValue());
                }
            }
            // Only the newest event is matched; the test fails after up to 100 rounds of polling
            // for 100 ms each.
            if (events.get(events.size() - 1).contains(name)) {
                return events;
            }
        }
        fail("no " + name + " in " + events);
        return null;
    }
}
