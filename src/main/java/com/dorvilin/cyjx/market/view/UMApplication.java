/*
 * Initializes HYManager with the Application instance when the process starts, before any activity
 * is created.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Application;

import com.dorvilin.cyjx.market.util.HYManager;

public class UMApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        HYManager.init(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }
}
