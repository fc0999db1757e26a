/*
 * Applies one download-state reading to the detail page's download controls.
 * DownloadRefreshCallback creates one on every poll and passes it to AppsUtil.checkDownloadState,
 * which reports byte progress, no progress, or a state code. Progress updates the size and speed
 * labels and animates the progress controller in KiB units. The state code decides the button's
 * visibility and the layout's icon and background.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;

final class DownloadProgressListener implements
		com.dorvilin.cyjx.market.util.AppsUtil.DownloadImp {
	final DownloadRefreshCallback parent;

	DownloadProgressListener(DownloadRefreshCallback downloadrefreshcallback) {
		parent = downloadrefreshcallback;
	}

	@Override
	public final void onProgress(long complete, long total, long speed) {
		Context context = ContextUtil.getContext();
		parent.activity.downloadSizeText.setText((new StringBuilder(
				Formatter.formatShortFileSize(context, complete)))
				.append("/")
				.append(Formatter.formatShortFileSize(context, total))
				.toString());
		// The speed label may be null, so it is only set when it exists.
		if (parent.activity.downloadStatusText != null) {
			parent.activity.downloadStatusText.setText((new StringBuilder(
					Formatter.formatFileSize(context, speed))).append("/s")
					.toString());
		}
		if (complete > 0L) {
			// Byte counts are divided by 1024 so they fit the controller's int range as KiB; for
			// example, 10,485,760 of 20,971,520 bytes gives progress 10240 of max 20480.
			int max = (int) (total / 1024L);
			int progress = (int) (complete / 1024L);
			DownloadTask task = APPDownloadService
					.getDownloadingTask(parent.activity.appInfo.identifier);
			// The animation is told whether the task is actively downloading; with no task in the
			// service it gets false.
			boolean downloading;
			if (task != null) {
				downloading = task.isDownloading();
			} else {
				downloading = false;
			}
			parent.activity.downloadController.setIndeterminate(true);
			parent.activity.downloadController.setMax(max);
			parent.activity.downloadController
					.animateProgress(parent.activity.downloadController
							.getProgress(), progress, downloading);
			return;
		} else {
			// With nothing downloaded yet, the bar animates back to 0 and leaves indeterminate
			// mode, the same as onNoProgress.
			parent.activity.downloadController.animateProgress(
					parent.activity.downloadController.getProgress(), 0, false);
			parent.activity.downloadController.setIndeterminate(false);
			return;
		}
	}

	@Override
	public final void onNoProgress() {
		parent.activity.downloadController.animateProgress(
				parent.activity.downloadController.getProgress(), 0, false);
		parent.activity.downloadController.setIndeterminate(false);
	}

	@Override
	public final void onState(int state) {
		// Every state restyles the button first; states 3 and 4 then hide it and show the layout's
		// own icon, with 3 using the install icon, and any other state shows the button again with
		// the download icon.
		AppsUtil.setButtonStyle(parent.activity.downloadButton, state);
		if (state == 3) {
			parent.activity.downloadButton.setVisibility(View.GONE);
			parent.activity.downloadLayout
					.setBackgroundResource(R.drawable.btn_download_background_bg_selector);
			parent.activity.downloadIcon
					.setImageResource(R.drawable.btn_install_icon);
		} else if (state == 4) {
			parent.activity.downloadButton.setVisibility(View.GONE);
			parent.activity.downloadIcon
					.setImageResource(R.drawable.btn_download_icon);
			parent.activity.downloadLayout
					.setBackgroundResource(R.drawable.btn_downloading_background_bg_selector);
		} else {
			parent.activity.downloadButton.setVisibility(View.VISIBLE);
			parent.activity.downloadIcon
					.setImageResource(R.drawable.btn_download_icon);
			parent.activity.downloadLayout
					.setBackgroundResource(R.drawable.btn_download_background_bg_selector);
		}
	}
	
}
