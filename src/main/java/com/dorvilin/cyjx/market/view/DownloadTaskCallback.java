/*
 * Decides what a download request from the recommendation page should do once the app's details
 * arrive. It checks, in order, for an installed task, a finished download and a running download,
 * then falls back to the user's package map. The result is to resume, install, update, launch or
 * start a fresh download. Failures are reported through the bridge's toast helper.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;

import com.dorvilin.cyjx.market.report.EventSender;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.service.model.AppInfo2;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.AppInstallUtil;
import com.dorvilin.cyjx.market.util.AppsUtil;

final class DownloadTaskCallback implements ResultCallback {
    final AppJsBridge outer;
    final Context context;
    DownloadTaskCallback(AppJsBridge outer, final Context context) {
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final void onSuccess(final Object object, int count) {
    	// A null result does nothing; any other object must be an AppInfo2, or the cast throws.
    	AppInfo2 app = (AppInfo2) object;
        if (app != null) {
            DownloadTask installedTask = APPDownloadService.getInstalledTask(app.identifier);
            // Only an installed task leads to the update-or-launch branch at the end; anything
            // else looks for a finished download next.
            if (installedTask == null || !installedTask.isInstalled()) {
            	DownloadTask downloadedTask = APPDownloadService.getDownloadedTask(app.identifier);
                // A successful download goes straight to install, unless its package is in the
                // pending set.
                if (downloadedTask == null || !downloadedTask.isSucceeded()) {
                    DownloadTask downloadTask = APPDownloadService.getDownloadingTask(app.identifier);
                    if (downloadTask != null) {
                        // A running task the user paused is resumed, a completed one is installed,
                        // and any other running task is left alone.
                        if (downloadTask.isClickPaused())
                            APPDownloadService.startTask(context, downloadTask);
                        else {
                            if (downloadTask.isCompleted())
                                AppInstallUtil.startInstall(downloadTask, context);
                        }
                    } else {
                        // No task exists yet, so the user's package map decides: an installed app
                        // that is updatable gets a new download, an installed current app is
                        // launched, and an unknown app is downloaded fresh.
                        AppInfo appInfo = UserAccount.userPackages.get(app.identifier);
                        if (appInfo != null) {
                            if (AppsUtil.isUpdatable(app.identifier, app.versionCode)) {
                                downloadTask = new DownloadTask(app);
                                // New downloads are recorded with the same source label the bridge
                                // passes to the detail screen.
                                EventSender.getInstance().recordDownload(downloadTask.appId, "独家推荐");
                                APPDownloadService.startTask(context, downloadTask);
                            } else {
                                AndroidUtil.launchAppByPackage(context, appInfo.packageName);
                            }
                        } else {
                        	downloadTask = new DownloadTask(app);
                            EventSender.getInstance().recordDownload(downloadTask.appId, "独家推荐");
                            APPDownloadService.startTask(context, downloadTask);
                        }
                    }
                } else {
                    // Install is skipped while the package is in the pending set.
                    if (!UserAccount.pendingPackages.contains(downloadedTask.packageName)) {
                        AppInstallUtil.startInstall(downloadedTask, context);
                    }
                }
            } else {
                // An installed app with a newer version gets a new download task; otherwise the
                // installed package is launched.
                if (AppsUtil.isUpdatable(app.identifier, app.versionCode)) {
                	DownloadTask downloadTask = new DownloadTask(app);
                    APPDownloadService.startTask(context, downloadTask);
                } else {
                    AndroidUtil.launchAppByPackage(context, installedTask.packageName);
                }
            }
        }
    }

    @Override
    public final void onFailure(int errorType) {
        // Reached when the detail request fails; the toast goes through the bridge so it is posted
        // to the bridge's handler.
        outer.showToast("创建任务失败", context);
    }
}
