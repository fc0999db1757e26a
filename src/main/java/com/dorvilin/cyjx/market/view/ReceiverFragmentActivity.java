package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dorvilin.cyjx.market.util.ThreadManager.ThreadPoolManager;

/**
 * Base of the screens that follow downloads and package changes: registers DownloadReceiver and
 * PackageChangeReceiver while the activity exists and passes their events to the four callbacks.
 */
public abstract class ReceiverFragmentActivity extends FragmentActivity {

    private DownloadReceiver downloadReceiver;
    private PackageChangeReceiver packageChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadReceiver = new DownloadReceiver(this);
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("com.dorvilin.cyjx.market.downloaded");
        downloadFilter.addAction("com.dorvilin.cyjx.market.download_begin");
        registerReceiver(downloadReceiver, downloadFilter);

        packageChangeReceiver = new PackageChangeReceiver(this);
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");
        registerReceiver(packageChangeReceiver, packageFilter);
    }

    /**
     * Packages may have changed while the screen was away, so the installed list is scanned again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        ThreadPoolManager.getInstance()
                .getThreadPoolProxy().execute(new UserRefreshTask(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        if (packageChangeReceiver != null) {
            unregisterReceiver(packageChangeReceiver);
            packageChangeReceiver = null;
        }
    }

    protected abstract void downloadBegin();

    protected abstract void downloadComplete();

    protected abstract void installSuccess();

    protected abstract void uninstallSuccess();
}
