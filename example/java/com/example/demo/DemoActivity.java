/*
 * Feeds the shared Counter from an Android screen: resume and pause are reported around the
 * lifecycle calls, and placeOrder reports its event before it parses the price, so an unreadable
 * price such as "12,50" gives both the event and an error carrying the NumberFormatException.
 */
package com.example.demo;

import android.app.Activity;

import com.yandex.metrica.Counter;

/**
 * The example's screen: it reports its resumes and pauses, an event and an error, and sends the
 * buffered events when it pauses.
 */
public class DemoActivity extends Activity {
    @Override
    protected void onResume() {
        super.onResume();
        Counter.sharedInstance().onResumeActivity(this);
    }

    /** What a tap on the screen's button does. */
    void placeOrder(String price) {
        Counter.sharedInstance().reportEvent("order placed");
        try {
            Integer.parseInt(price);
        } catch (NumberFormatException e) {
            Counter.sharedInstance().reportError("price unreadable", e);
        }
    }

    @Override
    protected void onPause() {
        Counter.sharedInstance().onPauseActivity(this);
        // Sent after onPauseActivity, so the buffer that goes out already holds the pause.
        Counter.sharedInstance().sendEventsBuffer();
        super.onPause();
    }
}
