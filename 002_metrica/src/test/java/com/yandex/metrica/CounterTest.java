/*
 * Drives Counter from initialize() through the bound MetricaService to the stub report server,
 * checking the events and query strings that arrive. Each test relies on RunningApp for the
 * server, the service binding and the reset of Counter's singleton. awaitBinding() comes after the
 * first call that binds, so later events keep their order, and eventsUntil() runs the main looper
 * until the wanted event is posted. The crash test swaps the default handler Counter captured and
 * puts the found one back in a finally block.
 */
package com.yandex.metrica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ServiceInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CounterTest extends RunningApp {

    @Test
    public void eventsGoFromInitializeToTheReportHost() throws Exception {
        // The first event posted is EVENT_INIT from initialize(); onResumeActivity() adds
        // EVENT_START before the client event.
        Counter.initialize(application);
        Counter counter = Counter.sharedInstance();
        counter.setApiKey("app-key");
        counter.setCustomAppVersion("2.5");
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        counter.onResumeActivity(activity);
        awaitBinding();
        counter.reportEvent("button pressed");
        counter.reportError("save failed", new IllegalStateException("disk full"));
        counter.onPauseActivity(activity);
        counter.sendEventsBuffer();

        List<String> events = eventsUntil("save failed");
        assertEquals("EVENT_INIT ", events.get(0));
        assertEquals("EVENT_START ", events.get(1));
        assertEquals("EVENT_CLIENT button pressed", events.get(2));
        assertTrue(events.get(3), events.get(3).startsWith("EVENT_ERROR save failed")
                && events.get(3).contains("disk full"));
        // The first query string carries the API key and the custom version, both set before the
        // activity resumed.
        assertTrue(queries.get(0), queries.get(0).contains("api_key=app-key&")
                && queries.get(0).contains("app_version_name=2.5&"));
    }

    @Test
    public void initializeAndTheCallsRefuseWhatIsMissing() {
        try {
            Counter.sharedInstance();
            fail();
        } catch (IllegalStateException expected) {
        }
        // services[0] is taken as MetricaService's entry, and its metrica:api:level meta-data
        // decides whether initialize() accepts the app: 3 and a missing value are refused, and 4
        // is accepted.
        ServiceInfo[] services = shadowOf(application.getPackageManager())
                .getInternalMutablePackageInfo(application.getPackageName()).services;
        services[0].metaData.putInt("metrica:api:level", 3);
        try {
            Counter.initialize(application);
            fail();
        } catch (IllegalStateException expected) {
        }
        services[0].metaData.remove("metrica:api:level");
        try {
            Counter.initialize(application);
            fail();
        } catch (IllegalStateException expected) {
        }
        services[0].metaData.putInt("metrica:api:level", 4);
        Counter.initialize(application);
        try {
            Counter.sharedInstance().reportEvent(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            Counter.sharedInstance().onResumeActivity(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * With a null handler the crash goes to the default uncaught exception handler, which is
     * Counter's once it is initialized. The thread is started but not joined.
     */
    private static Thread crashOnAThread(Thread.UncaughtExceptionHandler handler) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("uncaught");
            }
        });
        thread.setUncaughtExceptionHandler(handler);
        thread.start();
        return thread;
    }

    /** Puts a handler in place of the default one that Counter found when it was loaded. */
    private static Object replaceTheDefaultHandlerCounterFound(Object handler) throws Exception {
        // Reads the value first so the caller can put it back. The new value is written through
        // sun.misc.Unsafe at the field's static base and offset, not through Field.set.
        Field field = Counter.class.getDeclaredField("defaultExceptionHandler");
        field.setAccessible(true);
        Object found = field.get(null);
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object unsafe = theUnsafe.get(null);
        unsafeClass.getMethod("putObject", Object.class, long.class, Object.class).invoke(unsafe,
                unsafeClass.getMethod("staticFieldBase", Field.class).invoke(unsafe, field),
                unsafeClass.getMethod("staticFieldOffset", Field.class).invoke(unsafe, field), handler);
        return found;
    }

    @Test
    public void crashesAreReportedOnlyWhileCrashReportingIsOn() throws Exception {
        final List<Throwable> handedOn = new Vector<Throwable>();
        Object found = replaceTheDefaultHandlerCounterFound(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                handedOn.add(ex);
            }
        });
        try {
            Counter.initialize(application);
            Counter counter = Counter.sharedInstance();
            // Counter's own handler, saved to hand to a thread later, after crash reporting is
            // off.
            Thread.UncaughtExceptionHandler counterHandler = Thread.getDefaultUncaughtExceptionHandler();
            counter.reportEvent("first");
            awaitBinding();
            counter.sendEventsBuffer();
            assertEquals("EVENT_CLIENT first", eventsUntil("first").get(2));

            Thread crashing;
            synchronized (service) {
                // While the service is busy, the crash waits to reach it before it is handed on.
                crashing = crashOnAThread(null);
                crashing.join(1000);
                assertTrue(crashing.isAlive());
                assertTrue(handedOn.isEmpty());
            }
            crashing.join();
            // Only after the report goes through is the crash handed once to the default handler
            // found earlier.
            assertEquals(1, handedOn.size());
            assertTrue(eventsUntil("uncaught").get(0).startsWith("EVENT_CRASH"));
            // An exception reported by the app goes out as EVENT_CRASH too but is not handed on,
            // so the count stays at 1.
            counter.reportUnhandledException(new IllegalStateException("reported by the app"));
            assertTrue(eventsUntil("reported by the app").get(0).startsWith("EVENT_CRASH"));

            counter.setReportCrashesEnabled(false);
            crashOnAThread(null).join();
            // A thread given Counter's handler before crash reporting was turned off.
            crashOnAThread(counterHandler).join();
            // With reporting off, both crashes are handed on directly, including the one through
            // Counter's old handler: 1 + 2 = 3.
            assertEquals(3, handedOn.size());
            counter.reportEvent("after");
            counter.sendEventsBuffer();
            // No crash event may appear among the events up to "after".
            for (String event : eventsUntil("after")) {
                assertFalse(event, event.startsWith("EVENT_CRASH"));
            }
        } finally {
            replaceTheDefaultHandlerCounterFound(found);
        }
    }

    @Test
    public void aNativeCrashDumpOfAnEarlierRunIsReportedAtTheNextStart() throws Exception {
        // A dump left in files/native_crashes by an earlier run; RunningApp turns on
        // NativeCrashesHelper's pending check.
        File dumps = new File(application.getFilesDir(), "native_crashes");
        dumps.mkdirs();
        File dump = new File(dumps, "1.dmp");
        Files.write(dump.toPath(), "signal 11 (SIGSEGV)".getBytes(StandardCharsets.UTF_8));

        Counter.initialize(application);
        Counter.sharedInstance().reportEvent("started");
        awaitBinding();
        Counter.sharedInstance().sendEventsBuffer();
        // The dump's text is reported as the crash event's name, and the file no longer exists
        // afterwards.
        assertTrue(eventsUntil("SIGSEGV").contains("EVENT_CRASH signal 11 (SIGSEGV)"));
        assertFalse(dump.exists());
    }

    @Test
    public void reachingTheMaxReportsCountSendsTheReport() throws Exception {
        Counter.initialize(application);
        Counter counter = Counter.sharedInstance();
        // No sendEventsBuffer() is called in this test, so the post can only come from the report
        // count limit.
        counter.setMaxReportsCount(3);
        counter.reportEvent("a");
        awaitBinding();
        counter.reportEvent("b");
        // The init and the session start take numbers 0 and 1: "b" takes the third.
        assertEquals(List.of("EVENT_INIT ", "EVENT_START ", "EVENT_CLIENT a", "EVENT_CLIENT b"), eventsUntil("b"));
    }

    @Test
    public void eventsGoOutEachDispatchPeriod() throws Exception {
        Counter.initialize(application);
        // Nothing but the dispatch period sends here. eventsUntil() idles the looper for up to 100
        // rounds of 100 ms, so the periodic send must happen within about ten seconds.
        Counter.sharedInstance().setDispatchPeriod(1);
        Counter.sharedInstance().reportEvent("periodic");
        assertTrue(eventsUntil("periodic").contains("EVENT_CLIENT periodic"));
    }
}
