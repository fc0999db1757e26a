/*
 * Works out one list item's download or install state and passes a state code to
 * AppLightActivity.applyState. Live tasks from the download service come first, then the account's
 * pending updates, then its installed packages. Anything else gets code 0 with no task.
 */
package com.dorvilin.cyjx.market.view;

import android.util.Log;
import android.view.View;

import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;

final class LightStateRunnable implements Runnable {
	final AppLightActivity activity;
	final AppSummary app;
	final View itemView;

	LightStateRunnable(AppLightActivity activity, AppSummary app, View itemView) {
		this.activity = activity;
		this.app = app;
		this.itemView = itemView;
	}

	@Override
	public final void run() {
		String appId = app.identifier;
		// A null identifier is only logged, and the lookups below still run with null.
		if (appId == null) {
			Log.w("AppLightActivity", "package name is null");
		}
		DownloadTask task = APPDownloadService.getDownloadingTask(appId);
		// A failed task counts as no task, yet it is still passed along with codes 7 and 6.
		if (task != null && !task.isFailed()) {
			// Downloading is checked before the pause flags, so a task that reports both gets code
			// 1.
			if (task.isDownloading()) {
				AppLightActivity.applyState(activity, itemView, task,
						1);
			}// 这层判断是网络暂停和点击暂停的情况
			else if (task.isClickPaused() || task.isNetworkPaused()) {
				AppLightActivity.applyState(activity, itemView, task,
						3);
			}// 这一层判断是下载完成判断
			else if (task.isCompleted()) {
				AppLightActivity.applyState(activity, itemView, task,
						4);
			} else {
				AppLightActivity.applyState(activity, itemView, task,
						2);
			}
		} else {
			// Updates are checked before installed packages, so an app found in both maps gets 7.
			if (UserAccount.updateTasks.containsKey(appId)) {
				AppLightActivity.applyState(activity, itemView, task,
						7);
			} else if (UserAccount.userPackages.containsKey(appId)) {
				AppLightActivity.applyState(activity, itemView, task,
						6);
			} else {
				AppLightActivity.applyState(activity, itemView, null,
						0);
			}
		}
	}
}
