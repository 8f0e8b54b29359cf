/*
 * Application subclass whose onCreate only calls the framework and adds no setup of its own.
 */
package com.travel.buddy;

import android.app.Application;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
