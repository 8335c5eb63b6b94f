/*
 * Collects app statistics and crash reports and passes them, one task at a time on a single
 * background thread, to a bound IMetricaService. Public calls wrap data in Event objects and queue
 * them as EventTask runs. While the service isn't connected, events go to pendingEvents and a bind
 * is requested, and FlushTask later replays them in order. Before the first event that can start a
 * session, an init event (once per install) or a session-start event is sent, and a stored
 * referrer and a pending native-crash check are delivered alongside. initialize must succeed
 * before sharedInstance is used.
 */
package com.yandex.metrica;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.yandex.metrica.impl.EventTypes;
import com.yandex.metrica.impl.StringUtils;
import com.yandex.metrica.impl.session.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Class that allows reporting different statistics/crashes to Metrica.
 * <p/>
 * You should initialize this class in onCreate method of your Application class like this:
 * <p/>
 * <pre class="prettyprint">
 * public class MainApplication extends Application {
 *     @Override
 *     public void onCreate() {
 *         super.onCreate();
 *         Counter.initialize(this);
 *     }
 * }
 * </pre>
 * <p/>
 * The declaration of <b>com.yandex.metrica.MetricaService</b> in <b>AndroidManifest.xml</b>
 * must contain the <b>metrica:api:level</b> meta-data equal to {@link #getLibraryApiLevel()}.
 */
public final class Counter {
    /**
     * Created only inside the synchronized getInstance; sharedInstance throws while this is still
     * null.
     */
    private static Counter instance = null;

    private ServiceManager serviceManager = null;
    /**
     * True until an init event has been sent. The constructor sets it when "init_event_pref_key"
     * is absent, so a fresh install sends the init event once and then records "DONE".
     */
    private boolean initEventPending = false;

    /**
     * Static so that CampaignReceiver can set the referrer before any instance exists. A task
     * sends the referrer right after its own event, then clears both fields and the stored copy.
     */
    private static boolean referrerPending = false;
    private static String referrer = null;

    /**
     * Set only in the main process; cleared once an init or session-start event has been sent.
     */
    private boolean sessionStartPending = false;
    /**
     * True only when a native crash check was pending at startup and dumps were found; cleared
     * once a ReportTask has been queued.
     */
    private boolean nativeCrashPending = false;

    private CounterConfiguration configuration = new CounterConfiguration();

    private final Context appContext;

    /**
     * Captured in the static initializer, before any constructor installs exceptionHandler.
     * Crashes can then be passed on to it, and setReportCrashesEnabled(false) can put it back.
     */
    private static final Thread.UncaughtExceptionHandler defaultExceptionHandler;

    /**
     * Guards the check-and-clear of initEventPending and sessionStartPending.
     */
    private Object lock = new Object();

    /**
     * Holds events that arrived while the service was disconnected. It is a Vector because
     * EventTask adds to it on the executor thread, while flushPendingEvents reads it on its
     * caller's thread.
     */
    private List<Event> pendingEvents = null;

    /**
     * Has one worker thread, so queued events, crash reports, flushes and native-crash report
     * tasks run strictly in submission order, never in parallel.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Bound to the Looper of the thread that constructs the Counter; sessionTicker runs on that
     * thread.
     */
    private final Handler handler = new Handler();
    /**
     * onResumeActivity posts this ticker and onPauseActivity removes it. Each run that finds no
     * activity resumed sends an alive event and reposts itself. A run that finds an activity
     * resumed stops without reposting.
     */
    private final Runnable sessionTicker = new Runnable() {

        @Override
        public void run() {
            if (!ActivityTracker.isResumed()) {
                enqueueEvent(new Event(
                    EventTypes.EventType.EVENT_TYPE_ALIVE.getName(),
                    EventTypes.EventType.EVENT_TYPE_ACTIVITY_END.getTypeId()
                ));

                // postDelayed takes milliseconds, so the delay is the session timeout times 500. A
                // timeout of 10 gives a repost every 5000 ms.
                handler.postDelayed(this, configuration.getSessionTimeout() * 500);
            }
        }
    };

    /**
     * Becomes the process-wide default handler while crash reporting is enabled. It reports the
     * crash, waits for that report, then always hands the crash to the handler captured earlier.
     */
    private Thread.UncaughtExceptionHandler exceptionHandler = new Thread.UncaughtExceptionHandler() {

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            if (!configuration.isReportCrashesEnabled()) {
                // With crash reporting off, the crash goes straight to the previously installed
                // handler and nothing is reported.
                defaultExceptionHandler.uncaughtException(thread, ex);
                return;
            }

            Future<?> report;
            // Inside the library's service process, the configuration is marked with
            // setReportCrashesDirectly before reporting. Both branches then queue the same
            // ExceptionTask on the executor.
            if (Utils.isMetricaProcess(appContext)) {
                configuration.setReportCrashesDirectly(true);
                report = reportException(ex);
            } else {
                report = reportException(ex);
            }

            // The default handler ends the process, so the report is handed on before it runs.
            try {
                // Blocks until the queued ExceptionTask, and every task ahead of it, has run.
                // Interruption or task failure is ignored, so the crash still reaches the default
                // handler.
                report.get();
            } catch (Exception e) {
            }

            defaultExceptionHandler.uncaughtException(thread, ex);
        }
    };

    static {
        // Runs when the class loads, so it captures the handler in place before this library
        // installs its own.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    private Counter(Context context) {
        StringBuilder builder;
        builder = new StringBuilder("Initializing of Metrica");
        builder.append(", Release type");
        builder.append(", Version 1.2");
        builder.append(", API Level 4");
        builder.append(", Dated 30.01.2014.");

        Log.println(Log.INFO, "{Metrica for Apps}:{Log}", builder.toString());

        // Keeps the application context rather than the caller's context, so an Activity passed in
        // is not retained.
        appContext = context.getApplicationContext();

        // Create list of pending events
        pendingEvents = new Vector<Event>();

        // Set custom exception handler
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);

        // Prepare service manager
        serviceManager = new ServiceManager(appContext);
        // Gives the service manager a reference back to this counter.
        serviceManager.setCounter(this);

        // Load static configuration
        configuration.loadManifest(appContext);
        // Loads the configuration eagerly. Each task still reloads it if isManifestLoaded or
        // isUuidLoaded reports false.
        configuration.loadUuid(appContext);

        // Outside the main process, initEventPending, sessionStartPending and nativeCrashPending
        // stay false, so that process never sends init, session-start or native-crash reports.
        if (Utils.isMainProcess(context)) {
            // Check if "init" event is already fired
            initEventPending = null == SharedPrefs.getPreferences(appContext, "_initpreferences").getString(
                    "init_event_pref_key", null
            );

            // Restore a referrer saved by CampaignReceiver
            String referrer = SharedPrefs.getPreferences(appContext, "_referrerpreferences").getString(
                    "PREF_KEY_REFERRER", null
            );

            // A stored referrer is restored only if CampaignReceiver hasn't already set one in
            // this process. If the receiver ran first, referrerPending is already true and the
            // stored copy is skipped.
            if (!referrerPending && !StringUtils.isEmpty(referrer)) {
                setReferrer(referrer);
            }

            // Session start is reported together with the first suitable event
            sessionStartPending = true;

            // Check if there is a pending native crash
            nativeCrashPending = NativeCrashesHelper.isCheckPending();
            // A pending check is consumed even when no dumps exist, so the next start doesn't
            // repeat it. The flag stays true only when dumps were found.
            if (nativeCrashPending) {
                NativeCrashesHelper.setCheckPending(false);

                if (!NativeCrashesHelper.hasDumps(context)) {
                    nativeCrashPending = false;
                }
            }
        }
    }

    /**
     * This method is for internal use only.
     * Do not call it from your code!
     */
    static final void setReferrer(String referrer) {
        // The next task that delivers an event to the service sends this referrer after that
        // event, then clears both fields.
        referrerPending = true;
        Counter.referrer = referrer;
    }

    /**
     * Synchronized so that concurrent first calls share one instance; later calls return it
     * without touching the context.
     */
    private static synchronized Counter getInstance(Context context) {
        if (null == instance) {
            instance = new Counter(context);
        }

        return instance;
    }

    /**
     * Initializes a shared instance with the context.
     * Call this method in onCreate of your Application class to enable Counter
     * to catch and report unhandled exceptions as well as track user activity.
     */
    public static synchronized void initialize(Context context) {
        Utils.checkNotNull(context, "App Context");

        // Fails fast when CounterConfiguration cannot be found by name at runtime. The exception
        // message carries the build keep rules needed to retain the library's classes.
        if (!Utils.isClassAvailable("com.yandex.metrica.CounterConfiguration")) {
            throw new IllegalStateException(new StringBuilder()
                    .append("\n")
                    .append("Class com.yandex.metrica.CounterConfiguration isn't found.")
                    .append("\n")
                    .append("Perhaps this is due to obfuscation.")
                    .append("\n")
                    .append("If you build your application with ProGuard,")
                    .append("\n")
                    .append("you need to keep the Metrica for Apps.")
                    .append("\n")
                    .append("Please try to use the following lines of code:")
                    .append("\n")
                    .append("##########################################")
                    .append("\n")
                    .append("-keep class com.yandex.metrica.** { *; }")
                    .append("\n")
                    .append("-dontwarn com.yandex.metrica.**")
                    .append("\n")
                    .append("##########################################")
                    .toString()
            );
        }

        // Check API level
        boolean apiLevelIsFine = false;

        // Any failure here leaves apiLevelIsFine false and leads to the exception below. Examples
        // are the service not being declared, so no ServiceInfo is found, or the service having no
        // meta-data bundle.
        try {
            ComponentName metricaService = new ComponentName(
                    context,
                    MetricaService.class
            );

            ServiceInfo serviceInfo = context.getPackageManager().getServiceInfo(
                    metricaService,
                    PackageManager.GET_META_DATA
            );

            Bundle metaData = serviceInfo.metaData;
            if (metaData.containsKey("metrica:api:level")) {
                // A declared level of 3 against the library's level of 4 compares false, so
                // initialize throws with the expected value.
                apiLevelIsFine = metaData.getInt("metrica:api:level") == getLibraryApiLevel();
            }
        } catch (Exception e) {
            apiLevelIsFine = false;
        }

        if (!apiLevelIsFine) {
            throw new IllegalStateException(new StringBuilder()
                    .append("\n")
                    .append("Please check the metrica:api:level attribute.")
                    .append("\n")
                    .append("It should be equal to ")
                    .append(getLibraryApiLevel())
                    .toString()
            );
        }

        // The instance is created only after both checks pass. Repeated initialize calls rerun the
        // checks but keep the first instance.
        getInstance(context);
    }

    /**
     * Returns the initialized shared Counter instance.
     * <p/>
     * Throws {@link IllegalStateException} if {@link #initialize(Context)} wasn't called.
     */
    public static Counter sharedInstance() {
        // Not synchronized; it only reads the static field that initialize has set.
        if (null == instance) {
            throw new IllegalStateException("Counter isn't initialized. Use " +
                "initialize(Context) method to initialize.");
        }

        return instance;
    }

    void enqueueEvent(Event event) {
        // Returns at once; the event is checked and sent later on the executor thread.
        executor.execute(new EventTask(event));
    }

    // Activity states

    /**
     * Report when your activity is resumed for statistics collection. This has to be done in order
     * to successfully track user activity time. The best way to do that is to override resume
     * method in BaseActivity and report from it your successors. Like that:
     * <pre class="prettyprint">
     * &#064;Override
     * protected void onResume() {
     *     super.onResume();
     *     Counter.sharedInstance().onResumeActivity(this);
     * }
     * </pre>
     *
     * @param activity Activity that is resumed
     */
    public void onResumeActivity(Activity activity) {
        Utils.checkNotNull(activity, "Activity");

        // Cancels any unbind that an earlier onPauseActivity scheduled.
        serviceManager.cancelUnbind();

        // Schedule periodic alive events
        handler.postDelayed(sessionTicker, configuration.getSessionTimeout() * 500);

        // The event name is the simple class name, so activities with the same simple name in
        // different packages report identically.
        String activityName = activity.getClass().getSimpleName();
        enqueueEvent(new Event(
            activityName,
            EventTypes.EventType.EVENT_TYPE_ACTIVITY_START.getTypeId())
        );

        // Request sending of the events buffer
        if (ActivityTracker.tryAddActivity(activity)) {
            enqueueEvent(new Event(
                    EventTypes.EventType.EVENT_TYPE_FORCE_PURGE_BUFFER.getName(),
                    EventTypes.EventType.EVENT_TYPE_FORCE_PURGE_BUFFER.getTypeId()
            ));
        }
    }

    /**
     * Paired with {@link #onResumeActivity(Activity)} this is required to collect statistics
     * about how much time user has spent in your activity. Add it to the activity if you use
     * the extended class of Activity as your base activity.
     *
     * @param activity Activity that is paused
     */
    public void onPauseActivity(Activity activity) {
        Utils.checkNotNull(activity, "Activity");

        // Schedules the unbind that the next resume or report call cancels, and stops the alive
        // ticker posted on resume.
        serviceManager.scheduleUnbind();
        handler.removeCallbacks(sessionTicker);

        String activityName = activity.getClass().getSimpleName();
        enqueueEvent(new Event(
            activityName,
            EventTypes.EventType.EVENT_TYPE_ACTIVITY_END.getTypeId())
        );

        // Runs after the end event is queued; the tracker's state is what sessionTicker checks
        // through isResumed.
        ActivityTracker.removeActivity(activity);
    }

    // User events and errors

    /**
     * Report custom event/statistic occured in your application.
     *
     * @param eventName String key for your event
     */
    public void reportEvent(String eventName) {
        Utils.checkNotNull(eventName, "Event Name");

        serviceManager.cancelUnbind();
        enqueueEvent(new Event(
            eventName,
            EventTypes.EventType.EVENT_TYPE_REGULAR.getTypeId())
        );
    }

    /**
     * Report handled exception
     *
     * @param message Message that will be delivered with exception report
     * @param error Exception to report
     */
    public void reportError(String message, Throwable error) {
        Utils.checkNotNull(message, "Message");
        Utils.checkNotNull(error, "Error");

        // The exception text is built on the caller's thread, before the event is queued.
        String exceptionInfo = Utils.getExceptionInfo(null, error);

        serviceManager.cancelUnbind();
        // Uses the three-argument Event, so the exception text becomes the payload and the message
        // becomes the event name.
        enqueueEvent(new Event(
                exceptionInfo,
                message,
                EventTypes.EventType.EVENT_TYPE_EXCEPTION_USER.getTypeId())
        );
    }

   /**
    * Report custom unhandled exception from somewhere else.
    *
    * @param exception Exception to report
    */
    public void reportUnhandledException(Throwable exception) {
        Utils.checkNotNull(exception, "Exception");

        // Honours the global reports switch, whereas the uncaught-exception path checks only the
        // crash switch. The returned Future is ignored here, so the caller does not wait.
        if (!configuration.isReportsEnabled()) {
            return;
        }

        reportException(exception);
    }

    void reportNativeCrash(String dump) {
        // The dump is carried as the payload, and the native-crash type name is the event name.
        enqueueEvent(new Event(
            dump,
            EventTypes.EventType.EVENT_TYPE_NATIVE_CRASH.getName(),
            EventTypes.EventType.EVENT_TYPE_NATIVE_CRASH.getTypeId())
        );
    }

    Future<?> reportException(Throwable exception) {
        // Returns the Future so that the crash handler can wait until the report has been handed
        // on.
        return executor.submit(new ExceptionTask(exception));
    }

    /**
     * Does nothing when the list is empty. Otherwise the FlushTask runs after every task already
     * queued.
     */
    void flushPendingEvents() {
        if (!pendingEvents.isEmpty()) {
            executor.execute(new FlushTask());
        }
    }

    // Intentionally empty
    static void noOp() {}

    // Configuration

    /**
     * Set the session timeout.
     *
     * @param sessionTimeOut session timeout
     */
    public void setSessionTimeout(int sessionTimeOut) {
        configuration.setSessionTimeout(sessionTimeOut);
    }

    /**
     * Start a new session.
     */
    public void startNewSessionManually() {
        enqueueEvent(new Event(
            EventTypes.EventType.EVENT_TYPE_SESSION_START_MANUALLY.getName(),
            EventTypes.EventType.EVENT_TYPE_SESSION_START_MANUALLY.getTypeId()
        ));
    }

    /**
     * Set the maximum number of events to store before attempting to send
     * them to the server.
     *
     * @param maxReportsCount Maximum number of events to persist before sending in one bulk
     */
    public void setMaxReportsCount(int maxReportsCount) {
        configuration.setMaxReportsCount(maxReportsCount);
    }

    /**
     * Set the interval in seconds between dispatches of accumulated reports.
     *
     * @param dispatchPeriodSeconds Dispatch period in seconds
     */
    public void setDispatchPeriod(int dispatchPeriodSeconds) {
        configuration.setDispatchPeriod(dispatchPeriodSeconds);
    }

    /**
     * Enable or disable all reports in Metrica
     *
     * @param enabled True for enabling all reports
     */
    public void setReportsEnabled(boolean enabled) {
        configuration.setReportsEnabled(enabled);
    }

    /**
     * Enable or disable reporting of unhandled exceptions
     *
     * @param enabled True for catching unhandled exceptions and reporting them
     */
    public void setReportCrashesEnabled(boolean enabled) {
        // Swaps the process-wide default handler. Disabling restores the handler captured at class
        // load, and the configuration flag also makes exceptionHandler pass crashes straight
        // through.
        Thread.setDefaultUncaughtExceptionHandler(
            enabled ? exceptionHandler : defaultExceptionHandler
        );

        configuration.setReportCrashesEnabled(enabled);
    }

    /**
     * Trigger events buffer to be sent to the server immediately.
     */
    public void sendEventsBuffer() {
        enqueueEvent(new Event(
            EventTypes.EventType.EVENT_TYPE_FORCE_PURGE_BUFFER.getName(),
            EventTypes.EventType.EVENT_TYPE_FORCE_PURGE_BUFFER.getTypeId()
        ));
    }

    /**
     * Set the API key.
     *
     * @param apiKey API key
     */
    public void setApiKey(String apiKey) {
        configuration.setApiKey(appContext, apiKey);
    }

    /**
     * Set custom app versionname
     *
     * @param appVersion custom app version
     */
    public void setCustomAppVersion(String appVersion) {
        configuration.setCustomAppVersion(appVersion);
    }

    /**
     * Manually set the location of the user.
     *
     * @param latitude
     * @param longitude
     */
    public void setLocation(double latitude, double longitude) {
        configuration.setLocation(latitude, longitude);
    }

    /**
     * Enable or disable location tracking.
     */
    public void setTrackLocationEnabled(boolean enabled) {
        configuration.setTrackLocationEnabled(enabled);
    }

    /**
     * Return the version of Metrica for Apps Library
     */
    public static String getLibraryVersion() {
        return "1.2";
    }

    /**
     * Return API Level of Metrica for Apps library
     */
    public static int getLibraryApiLevel() {
        // Must equal the "metrica:api:level" meta-data value that initialize reads from the
        // service declaration.
        return 4;
    }

    /**
     * Return true if this process is the special Metrica service.
     *
     * @param context Application context
     * @return true if this process is the special Metrica service.
     */
    public static boolean isMetricaProcess(Context context) {
        return Utils.isMetricaProcess(context);
    }

    /**
     * Sends like EventTask but never checks isReportsEnabled and never buffers. When disconnected,
     * it passes the crash to the service in a start intent instead, because pendingEvents lives
     * only in this process's memory.
     */
    private final class ExceptionTask implements Runnable {

        private final Throwable error;

        public ExceptionTask(Throwable error) {
            this.error = error;
        }

        @Override
        public void run() {
            String exceptionInfo = Utils.getExceptionInfo(null, error);

            if (serviceManager.isConnected()) {
                // Schedules an unbind after this report, as onPauseActivity does.
                serviceManager.scheduleUnbind();

                IMetricaService service = serviceManager.getService();
                if (service != null) {
                    try {
                        Event event = new Event(
                            exceptionInfo,
                            EventTypes.EventType.EVENT_TYPE_EXCEPTION_UNHANDLED.getTypeId()
                        );

                        if (!configuration.isManifestLoaded()) {
                            configuration.loadManifest(appContext);
                        }

                        if (!configuration.isUuidLoaded()) {
                            configuration.loadUuid(appContext);
                        }

                        // Only an event type accepted by EventTypes.canStartSession triggers the
                        // init or session-start event, which is sent before the event itself.
                        if ((initEventPending || sessionStartPending)
                            && EventTypes.canStartSession(event.type)) {
                            synchronized (lock) {
                                // The init event clears both flags, so a fresh install sends init
                                // instead of a session start, never both.
                                if (initEventPending) {
                                    service.reportEvent(
                                        EventTypes.EventType.EVENT_TYPE_INIT.getName(),
                                        EventTypes.EventType.EVENT_TYPE_INIT.getTypeId(),
                                        "",
                                        configuration.toBundle()
                                    );

                                    // Committed synchronously, so a restart right after a crash
                                    // sees "DONE" and does not resend init.
                                    SharedPrefs.getPreferences(appContext, "_initpreferences")
                                            .edit()
                                            .putString("init_event_pref_key", "DONE")
                                            .commit();

                                    initEventPending = false;
                                    sessionStartPending = false;
                                } else if (sessionStartPending) {
                                    service.reportEvent(
                                        EventTypes.EventType.EVENT_TYPE_SESSION_START_MANUALLY.getName(),
                                        EventTypes.EventType.EVENT_TYPE_SESSION_START_MANUALLY.getTypeId(),
                                        "",
                                        configuration.toBundle()
                                    );

                                    sessionStartPending = false;
                                }
                            }
                        }

                        if (nativeCrashPending && configuration.isReportNativeCrashesEnabled()) {
                            // Queued on the same single-thread executor, so the native crash
                            // report runs after this task returns.
                            executor.execute(new NativeCrashesHelper.ReportTask(
                                    appContext, Counter.this)
                            );

                            nativeCrashPending = false;
                        }

                        service.reportEvent(
                                event.name,
                                event.type,
                                event.payload,
                                configuration.toBundle()
                        );

                        if (referrerPending) {
                            service.reportEvent(
                                    referrer,
                                    EventTypes.EventType.EVENT_TYPE_REFERRER.getTypeId(),
                                    "",
                                    configuration.toBundle()
                            );

                            referrerPending = false;
                            referrer = null;

                            // Removes the stored copy as well, so the next constructor does not
                            // restore and resend the same referrer.
                            SharedPrefs.getPreferences(appContext, "_referrerpreferences")
                                    .edit()
                                    .remove("PREF_KEY_REFERRER")
                                    .commit();
                        }
                    } catch (final Exception e) {
                    }
                }
            } else {
                if (!configuration.isManifestLoaded()) {
                    configuration.loadManifest(appContext);
                }

                if (!configuration.isUuidLoaded()) {
                    configuration.loadUuid(appContext);
                }

                // In the disconnected case, the crash text, its type and the configuration bundle
                // travel as extras of the intent that starts the service.
                Intent i = ServiceUtils.getServiceIntent(appContext);

                i.putExtra("EXTRA_KEY_KEY_START_EVENT", exceptionInfo);
                i.putExtra("EXTRA_KEY_KEY_START_TYPE",
                    EventTypes.EventType.EVENT_TYPE_EXCEPTION_UNHANDLED.getTypeId()
                );
                i.putExtra("EXTRA_KEY_LIB_CFG", configuration.toBundle());

                appContext.startService(i);
            }
        }
    }

    /**
     * Delivers one queued event. When the service is bound, it sends any due init or session-start
     * event, queues a pending native-crash report, sends the event and then any pending referrer;
     * otherwise it buffers the event and requests a bind.
     */
    private final class EventTask implements Runnable {

        private final Event event;

        public EventTask(Event event) {
            this.event = event;
        }

        @Override
        public void run() {

            // With reports disabled, the event is dropped, not buffered, so turning reports back
            // on later does not recover it.
            if (!configuration.isReportsEnabled()) {
                return;
            }

            try {
                if (serviceManager.isConnected()) {

                    IMetricaService service = serviceManager.getService();
                    if (service != null) {
                        if (!configuration.isManifestLoaded()) {
                            configuration.loadManifest(appContext);
                        }

                        if (!configuration.isUuidLoaded()) {
                            configuration.loadUuid(appContext);
                        }

                        if ((initEventPending || sessionStartPending)
                            && EventTypes.canStartSession(event.type)) {
                            synchronized (lock) {
                                if (initEventPending) {
                                    service.reportEvent(
                                        EventTypes.EventType.EVENT_TYPE_INIT.getName(),
                                        EventTypes.EventType.EVENT_TYPE_INIT.getTypeId(),
                                        "",
                                        configuration.toBundle()
                                    );

                                    SharedPrefs.getPreferences(appContext, "_initpreferences")
                                            .edit()
                                            .putString("init_event_pref_key", "DONE")
                                            .commit();

                                    initEventPending = false;
                                    sessionStartPending = false;
                                } else if (sessionStartPending) {
                                    service.reportEvent(
                                        EventTypes.EventType.EVENT_TYPE_SESSION_START_MANUALLY.getName(),
                                        EventTypes.EventType.EVENT_TYPE_SESSION_START_MANUALLY.getTypeId(),
                                        "",
                                        configuration.toBundle()
                                    );

                                    sessionStartPending = false;
                                }
                            }
                        }

                        if (nativeCrashPending && configuration.isReportNativeCrashesEnabled()) {
                            executor.execute(new NativeCrashesHelper.ReportTask(
                                appContext, Counter.this));

                            nativeCrashPending = false;
                        }

                        service.reportEvent(
                            event.name,
                            event.type,
                            event.payload,
                            configuration.toBundle()
                        );

                        if (referrerPending) {
                            service.reportEvent(
                                referrer,
                                EventTypes.EventType.EVENT_TYPE_REFERRER.getTypeId(),
                                "",
                                configuration.toBundle()
                            );

                            referrerPending = false;
                            referrer = null;

                            SharedPrefs.getPreferences(appContext, "_referrerpreferences")
                                .edit()
                                .remove("PREF_KEY_REFERRER")
                                .commit();
                        }
                    }
                } else {
                    // Buffered events are only replayed when flushPendingEvents is called and the
                    // service is available.
                    pendingEvents.add(event);
                    serviceManager.bind();
                }
            } catch (final Exception e) {
                // On any failure the bind is requested again. The event that failed is not added
                // to pendingEvents.
                serviceManager.bind();
            }
        }
    }

    /**
     * Replays buffered events in arrival order with the same init, native-crash and referrer
     * handling as EventTask.
     */
    private final class FlushTask implements Runnable {

        @Override
        public void run() {
            IMetricaService service = serviceManager.getService();

            try {
                // Iterates over a snapshot, so removing sent events from the Vector is allowed
                // during the loop. Events added meanwhile wait for the next flush.
                List<Event> copy = new ArrayList<Event>(pendingEvents);

                // With no service, nothing is sent and every event stays buffered.
                if (service != null) {

                    for (Event event : copy) {
                        if (!configuration.isManifestLoaded()) {
                            configuration.loadManifest(appContext);
                        }

                        if (!configuration.isUuidLoaded()) {
                            configuration.loadUuid(appContext);
                        }

                        if ((initEventPending || sessionStartPending)
                            && EventTypes.canStartSession(event.type)) {
                            synchronized (lock) {
                                if (initEventPending) {
                                    service.reportEvent(
                                        EventTypes.EventType.EVENT_TYPE_INIT.getName(),
                                        EventTypes.EventType.EVENT_TYPE_INIT.getTypeId(),
                                        "",
                                        configuration.toBundle()
                                    );

                                    SharedPrefs.getPreferences(appContext, "_initpreferences")
                                            .edit()
                                            .putString("init_event_pref_key", "DONE")
                                            .commit();

                                    initEventPending = false;
                                    sessionStartPending = false;
                                } else if (sessionStartPending) {
                                    service.reportEvent(
                                        EventTypes.EventType.EVENT_TYPE_SESSION_START_MANUALLY.getName(),
                                        EventTypes.EventType.EVENT_TYPE_SESSION_START_MANUALLY.getTypeId(),
                                        "",
                                        configuration.toBundle()
                                    );

                                    sessionStartPending = false;
                                }
                            }
                        }

                        if (nativeCrashPending && configuration.isReportNativeCrashesEnabled()) {
                            executor.execute(new NativeCrashesHelper.ReportTask(
                                appContext, Counter.this));

                            nativeCrashPending = false;
                        }

                        service.reportEvent(
                            event.name,
                            event.type,
                            event.payload,
                            configuration.toBundle()
                        );
                        // Removes that exact object only after it is sent. An exception stops the
                        // loop and leaves this event and all later ones buffered.
                        pendingEvents.remove(event);

                        if (referrerPending) {
                            service.reportEvent(
                                referrer,
                                EventTypes.EventType.EVENT_TYPE_REFERRER.getTypeId(),
                                "",
                                configuration.toBundle()
                            );

                            referrerPending = false;
                            referrer = null;

                            SharedPrefs.getPreferences(appContext, "_referrerpreferences")
                                .edit()
                                .remove("PREF_KEY_REFERRER")
                                .commit();
                        }
                    }
                }
            } catch (final Exception e) {
                // Do nothing
            }
        }

    }

    /**
     * A name, an integer type and a text payload, as passed to IMetricaService.reportEvent.
     */
    static class Event {

        private final String name;
        private final int type;

        private String payload;

        public Event(String name, int type) {
            this.name = name;
            this.type = type;

            // The payload is never null; events built without one send an empty string.
            this.payload = "";
        }

        /**
         * The payload comes first: reportError passes the exception text here and the message as
         * the name.
         */
        public Event(String payload, String name, int type) {
            this(name, type);

            this.payload = payload;
        }

    }
}
