/*
 * Receives download updates for one app row and shows them on that row's views. Progress replaces
 * the description with a speed and size readout, no-progress puts the description back, and a
 * state change restyles the download button.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;

import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;

final class AppDownloadListener implements AppsUtil.DownloadImp {

	final AppItemHolder item;
	
	AppDownloadListener(AppItemHolder item) {
		this.item = item;
	}

	@Override
	public void onProgress(long downloadedSize, long totalBytes, long speed) {
		Context context = ContextUtil.getContext();
		item.descView.setVisibility(View.GONE);
		item.progressLayout.setVisibility(View.VISIBLE);
		item.speedView.setText(Formatter.formatFileSize(context, speed) + "/S");
		// Shows downloaded over total bytes, each as a short formatted size, beside the per-second
		// speed set just above.
		item.progressView.setText(Formatter.formatShortFileSize(context,
				downloadedSize)
				+ "/"
				+ Formatter.formatShortFileSize(context, totalBytes));
	}

	@Override
	public void onNoProgress() {
		// Swaps only while the row is still in progress mode, so repeated no-progress calls leave
		// the views alone.
		if (item.descView.getVisibility() != View.VISIBLE
				&& item.progressLayout.getVisibility() != View.GONE) {
			item.descView.setVisibility(View.VISIBLE);
			item.progressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onState(int state) {
		AppsUtil.setButtonStyle(item.downloadButton, state);
	}
}
