/*
 * Passes the current count of downloading tasks from APPDownloadService to
 * HomeActivity.refreshFragments so the fragments can update.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.download.APPDownloadService;

/**
 * 下载数量刷新任务
 */
final class DownloadCountRefreshTask implements Runnable {
	final HomeActivity activity;

	DownloadCountRefreshTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.refreshFragments(APPDownloadService.getDownloadingTasks().size());
	}
}
