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
class v {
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
            synchronized (v.this) {
                service = IMetricaService.Stub.asInterface(binder);
            }
            counter.flushPendingEvents();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (v.this) {
                service = null;
            }
        }
    };

    private final Runnable unbind = new Runnable() {
        @Override
        public void run() {
            synchronized (v.this) {
                if (bound) {
                    context.unbindService(connection);
                    bound = false;
                    service = null;
                }
            }
        }
    };

    v(Context context) {
        this.context = context;
    }

    /**
     * Sets the counter whose pending events are flushed once the service is bound.
     */
    void a(Counter counter) {
        this.counter = counter;
    }

    /**
     * Binds the service, unless it is bound or being bound.
     */
    synchronized void a() {
        if (!bound) {
            bound = context.bindService(af.a(context), connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * @return whether the service is connected
     */
    synchronized boolean c() {
        return service != null;
    }

    /**
     * Lets go of the service a while after a pause, unless e() is called before.
     */
    void d() {
        handler.removeCallbacks(unbind);
        handler.postDelayed(unbind, UNBIND_DELAY);
    }

    /**
     * Keeps the service: cancels a pending d().
     */
    void e() {
        handler.removeCallbacks(unbind);
    }

    synchronized IMetricaService g() {
        return service;
    }
}
