/*
 * Download-state sink for one slot of the two-app row, made by the holder's onRecycle. During
 * progress it replaces the slot's download count with a speed label and drives that slot's
 * AnimatedProgressBar in kilobytes. With no progress it reverses the swap and resets the bar to
 * zero. State changes style the slot's button through AppsUtil.setTextStyle.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;

import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;

final class TwoAppsDownloadProgress implements AppsUtil.DownloadImp {

	TwoAppsDownloadProgress(TwoAppsHolder holder, int position) {
		TwoAppsDownloadProgress.this.holder = holder;
		TwoAppsDownloadProgress.this.position = position;
	}

	public void onProgress(long current, long total, long speed) {
		Context context = ContextUtil.getContext();
		holder.downloadCountViews[position].setVisibility(View.GONE);
		holder.speedViews[position].setVisibility(View.VISIBLE);
		holder.speedViews[position].setText(Formatter.formatFileSize(context,speed) + "/S");
		// Sizes are truncated to whole kilobytes before the int cast: a total of 2048000 bytes
		// gives max 2000.
		int totalKb = (int) (total / 1024L);
		int currentKb = (int) (current / 1024L);
		holder.progressHelpers[position].setMax(totalKb);
		holder.progressHelpers[position].setVisible(true);
		boolean downloading = false;
		// The task is looked up by this slot's stored package name; with no task the bar updates
		// with downloading false.
		DownloadTask task = APPDownloadService
				.getDownloadingTask(holder.packageNames[position]);
		if (task != null)
			downloading = task.isDownloading();
		holder.progressHelpers[position].setProgress(
				holder.progressHelpers[position].getProgress(), currentKb, downloading);
	}

	public void onNoProgress() {
		holder.progressHelpers[position].setVisible(false);
		holder.progressHelpers[position].setProgress(
				holder.progressHelpers[position].getProgress(), 0, false);
		holder.downloadCountViews[position].setVisibility(View.VISIBLE);
		holder.speedViews[position].setVisibility(View.GONE);
	}

	public void onState(int state) {
		AppsUtil.setTextStyle(holder.buttons[position], state);
	}

	TwoAppsHolder holder;
	int position;
}
