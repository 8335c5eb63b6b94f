/*
 * Drives the example end to end under Robolectric. It starts a ReportServer on a fixed port and
 * binds a real MetricaService in place of the Android host. It then runs DemoActivity through
 * setup, an order with an unreadable price and a pause. Last, it waits for a report that holds an
 * EVENT_ERROR detail. Robolectric's main looper is idled after binding and between polls, so that
 * work posted to the main thread runs.
 */
package com.example.demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.yandex.metrica.MetricaService;
import com.yandex.metrica.ReportProto.Report;
import com.yandex.metrica.ReportProto.Report.Event.EventDetail;
import com.yandex.metrica.stub.ReportServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the example app under Robolectric, as Android would, against the stub report server at the
 * manifest's report host. Robolectric has started the app (DemoApplication) before this runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /**
     * Scans every detail of every session; a null report, as a timed-out poll gives, counts as
     * having no error.
     */
    private static boolean hasError(Report report) {
        for (int i = 0; report != null && i < report.getEventsCount(); i++) {
            for (int j = 0; j < report.getEvents(i).getDetailsCount(); j++) {
                if (report.getEvents(i).getDetails(j).getType() == EventDetail.EventType.EVENT_ERROR) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void run() throws Exception {
        // A fixed port rather than 0, so the server's URL is the report host the manifest names.
        ReportServer server = new ReportServer(8765, 200, System.out);
        System.out.println("stub report server at " + server.url());
        try {
            // The host's part: Android creates MetricaService and hands its binder to the app.
            Application application = RuntimeEnvironment.getApplication();
            MetricaService service = Robolectric.buildService(MetricaService.class).create().get();
            Intent intent = new Intent(application, MetricaService.class);
            // Makes a bindService call for this intent connect to the real service's binder.
            shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(application, MetricaService.class), service.onBind(intent));

            ActivityController<DemoActivity> screen = Robolectric.buildActivity(DemoActivity.class).setup();
            // Android delivers the connection to the main thread once the counter binds.
            for (int i = 0; i < 500 && shadowOf(application).getBoundServiceConnections().isEmpty(); i++) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The comma makes parseInt fail, so the screen reports an error besides the order
            // event.
            screen.get().placeOrder("12,50");
            screen.pause();

            // The reports go out on the SDK's own thread; wait until the error has arrived.
            boolean arrived = false;
            // Up to 100 polls of 100 ms each, about 10 s; reports without an error are taken off
            // the queue and dropped, and arrived holds the last check's result when the loop ends.
            for (int i = 0; i < 100 && !(arrived = hasError(server.reports.poll(100, TimeUnit.MILLISECONDS))); i++) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("the error report did not reach " + server.url(), arrived);
        } finally {
            server.stop();
        }
    }
}
