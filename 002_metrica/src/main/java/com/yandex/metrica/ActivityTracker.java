/*
 * Tracks at most one activity at a time in a weakly keyed static map and records when it was last
 * removed, so an add within one second of a removal is refused.
 */
package com.yandex.metrica;

import android.app.Activity;

import java.util.WeakHashMap;

class ActivityTracker {

    private static WeakHashMap<Activity, Object> activities;
    private static long lastPauseTime;
    static boolean resumed;

    static {
        activities = new WeakHashMap();
        // The starting time lies 2,000,000 ms in the past, so the first add passes the 1000 ms gap
        // check.
        lastPauseTime = (System.currentTimeMillis() - 2000000);
        resumed = true;
    }

    static final boolean tryAddActivity(Activity activity) {
        resumed = false;
        return activities.size() > 0?false:(System.currentTimeMillis() - lastPauseTime > 1000L?(activities.put(activity, (Object)null) == null):false);
    }

    static final void removeActivity(Activity activity) {
        resumed = true;
        lastPauseTime = System.currentTimeMillis();
        activities.remove(activity);
    }

    static final boolean isResumed() {
        return resumed;
    }
}
