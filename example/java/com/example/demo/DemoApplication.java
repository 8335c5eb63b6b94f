/*
 * Sets up the shared Counter in onCreate, calling initialize before setApiKey, ahead of any
 * screen's use of sharedInstance.
 */
package com.example.demo;

import android.app.Application;

import com.yandex.metrica.Counter;

/**
 * The example app: it initializes the counter when it starts.
 */
public class DemoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Counter.initialize(this);
        Counter.sharedInstance().setApiKey("demo-api-key");
    }
}
