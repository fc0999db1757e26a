/*
 * Each message resolves the package name and version code if none is known yet, preferring the
 * loaded appInfo over the appSummary; nothing else happens on that pass. Later passes show or hide
 * progress from the current download task and run checkDownloadState with a new
 * DownloadProgressListener2. Every pass posts message 0 to the activity's progressHandler one
 * second later. Polling stops once the activity is finishing.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.util.AppsUtil;

// Polls the download state of the shown app once a second.
final class DownloadStatusHandler implements Handler.Callback {
    final DetailActivity_ activity;
    private int versionCode;
    String packageName;

    DownloadStatusHandler(DetailActivity_ activity) {
        this.activity = activity;
        this.packageName = "";
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (!this.activity.isFinishing()) {
            // An empty name means the app is not yet resolved. It stays empty while neither
            // appInfo nor appSummary is set, so later messages keep retrying.
            if (this.packageName.isEmpty()) {
                if (this.activity.appInfo != null) {
                    this.packageName = this.activity.appInfo.identifier;
                    this.versionCode = this.activity.appInfo.versionCode;
                } else {
                    if (this.activity.appSummary != null) {
                        this.packageName = this.activity.appSummary.identifier;
                        this.versionCode = this.activity.appSummary.versionCode;
                    }
                }
            } else {
                DownloadTask task = APPDownloadService.getDownloadingTask(this.packageName);
                // A failed task leaves progress mode, and a task that is neither failed nor
                // waiting enters it. No task, or a waiting one, leaves the view as it is.
                if (task != null && task.isFailed()) {
                    DetailActivity_.showProgress(this.activity.viewHolder, false);
                } else if (task != null && !task.isWaiting()) {
                    DetailActivity_.showProgress(this.activity.viewHolder, true);
                }
                AppsUtil.checkDownloadState(this.packageName, this.versionCode, new DownloadProgressListener2(this));
            }
            this.activity.progressHandler.sendEmptyMessageDelayed(0, 1000L);
        }
        return false;
    }
}
