package com.dorvilin.cyjx.market.view;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * Robolectric takes this in place of the manifest's UMApplication (Test + its name): external
 * storage is mounted, in Robolectric's own folder, before the app's start reads it, as on a device.
 */
public class TestUMApplication extends UMApplication {
    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
