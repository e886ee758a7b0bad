/*
 * Starts the app-wide AppManager singleton with the application context when the process starts.
 */
package com.bellevo.hdwallpapers;

import android.app.Application;

import unnamed.AppManager;

public final class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AppManager.Companion.getInstance()
            .init(getApplicationContext());
    }
}
