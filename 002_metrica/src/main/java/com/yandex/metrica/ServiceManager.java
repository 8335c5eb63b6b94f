/*
 * Keeps a binding to MetricaService for Counter. bind() starts it, the connection callback stores
 * the IMetricaService proxy and tells the counter to flush what it queued, and a delayed runnable
 * on the main looper unbinds after a pause. The service field and the bound flag are guarded by
 * this object's monitor, which both the callbacks and the methods take. setCounter() must come
 * before the connection arrives, since onServiceConnected calls the counter without a null check.
 */
package com.yandex.metrica;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Counter's connection to MetricaService.
 */
class ServiceManager {
    /** How long the service stays bound after a pause, in milliseconds. */
    private static final long UNBIND_DELAY = 10000L;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Counter counter;
    private IMetricaService service;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            synchronized (ServiceManager.this) {
                service = IMetricaService.Stub.asInterface(binder);
            }
            // Runs after the lock is released, so other threads calling getService() are not held
            // up by the flush.
            counter.flushPendingEvents();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (ServiceManager.this) {
                // bound stays true here: the binding is still in place, so bind() does not bind
                // again.
                service = null;
            }
        }
    };

    private final Runnable unbind = new Runnable() {
        @Override
        public void run() {
            synchronized (ServiceManager.this) {
                if (bound) {
                    context.unbindService(connection);
                    bound = false;
                    // unbindService() brings no onServiceDisconnected(), so the proxy is dropped
                    // here.
                    service = null;
                }
            }
        }
    };

    ServiceManager(Context context) {
        this.context = context;
    }

    /**
     * Sets the counter whose pending events are flushed once the service is bound.
     */
    void setCounter(Counter counter) {
        this.counter = counter;
    }

    /**
     * Binds the service, unless it is bound or being bound.
     */
    synchronized void bind() {
        if (!bound) {
            // A false result leaves bound false, so the next bind() tries again.
            bound = context.bindService(ServiceUtils.getServiceIntent(context), connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * @return whether the service is connected
     */
    synchronized boolean isConnected() {
        return service != null;
    }

    /**
     * Lets go of the service a while after a pause, unless cancelUnbind() is called before.
     */
    void scheduleUnbind() {
        // Removing first makes repeated pauses restart the ten-second wait instead of queueing
        // several unbinds.
        handler.removeCallbacks(unbind);
        handler.postDelayed(unbind, UNBIND_DELAY);
    }

    /**
     * Keeps the service: cancels a pending scheduleUnbind().
     */
    void cancelUnbind() {
        handler.removeCallbacks(unbind);
    }

    synchronized IMetricaService getService() {
        return service;
    }
}
