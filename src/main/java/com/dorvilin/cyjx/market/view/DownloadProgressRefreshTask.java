/*
 * Refreshes HomeActivity's fragments using the size of APPDownloadService's downloading task list
 * at the moment it runs.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.download.APPDownloadService;

/**
 * 按下载数量刷新的任务
 */
final class DownloadProgressRefreshTask implements Runnable {
	final HomeActivity activity;

	DownloadProgressRefreshTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.refreshFragments(APPDownloadService.getDownloadingTasks().size());
	}
}
