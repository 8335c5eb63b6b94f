/*
 * Runs every send pass on one background thread, so passes never overlap and run in the order they
 * were queued. Each pass builds its EnvironmentInfo from whatever configuration is current at that
 * moment, and updateConfiguration replaces it from the caller's thread. setReportPeriod
 * reschedules the periodic pass, and stop ends both the periodic and the on-demand passes for
 * good.
 */
package com.yandex.metrica;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Sends a session's stored reports every report period and on flush(), on its own thread: first
 * the sessions through ReportSender, then the events written outside a session (-1, -2), moved to
 * the sentinel id, through UnsentEventsSender.
 */
class EventDispatcher {
    private final Session session;
    private final ReportStorage storage;
    /**
     * Volatile because updateConfiguration writes it on the caller's thread while the pass reads
     * it on the executor thread.
     */
    private volatile CounterConfiguration configuration;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> periodicSend;
    private int reportPeriod;

    private final Runnable sendReports = new Runnable() {
        @Override
        public void run() {
            EnvironmentInfo environment = new EnvironmentInfo(session, configuration);
            new ReportSender(storage, environment, session).execute();
            UnsentEventsSender unsentEvents = new UnsentEventsSender(storage, environment, session);
            // The move runs before execute, so events written under -1 or -2 up to this point
            // carry the sentinel id when the sender reads them.
            storage.moveUnsentEvents(unsentEvents.getSentinelId());
            unsentEvents.execute();
        }
    };

    EventDispatcher(Session session, ReportStorage storage, CounterConfiguration configuration) {
        this.session = session;
        this.storage = storage;
        this.configuration = configuration;
        setReportPeriod(configuration.getReportPeriod());
    }

    void flush() {
        // Queued behind any pass already running. After stop, the executor refuses the task with
        // RejectedExecutionException.
        executor.execute(sendReports);
    }

    /**
     * @param seconds the period between sends
     */
    synchronized void setReportPeriod(int seconds) {
        // Passing the same period again keeps the running schedule, so repeated configuration
        // updates do not push the next send back.
        if (periodicSend != null && seconds == reportPeriod) {
            return;
        }
        if (periodicSend != null) {
            // The false argument lets a pass already in progress finish. The new schedule's first
            // pass comes a full period later: a change to 60 s waits 60 s from now.
            periodicSend.cancel(false);
        }
        reportPeriod = seconds;
        // Fixed delay counts from the end of each pass, so with 90 s and a pass taking 5 s, passes
        // start about 95 s apart. seconds must be above zero, or the executor throws
        // IllegalArgumentException.
        periodicSend = executor.scheduleWithFixedDelay(sendReports, seconds, seconds, TimeUnit.SECONDS);
    }

    void updateConfiguration(CounterConfiguration configuration) {
        this.configuration = configuration;
    }

    void stop() {
        // Passes already queued still run, but the executor's default shutdown policy drops the
        // periodic schedule, and any later flush is rejected.
        executor.shutdown();
    }
}
