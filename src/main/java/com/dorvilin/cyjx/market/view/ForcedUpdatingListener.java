/*
 * Relays forced-update download events to ForcedUpdatingActivity. Progress goes through
 * mainHandler as a message whose data bundle holds max, progress and speed. Completion signals
 * progressHandler, records the APK path and starts the install, and failure signals finishHandler.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Bundle;
import android.os.Message;

import com.dorvilin.cyjx.market.util.UpdateMarketUtils.UpdateMarketListener;

/**
 * 监听下载进度和下载完成的监听器
 */
final class ForcedUpdatingListener implements UpdateMarketListener {
	final ForcedUpdatingActivity activity;

	ForcedUpdatingListener(ForcedUpdatingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgress(long totalBytes, long downloadBytes,
			long downloadSpeed) {
		Message msg = activity.mainHandler.obtainMessage();
		Bundle data = msg.getData();
		data.putLong("max", totalBytes);
		data.putLong("progress", downloadBytes);
		data.putLong("speed", downloadSpeed);
		activity.mainHandler.sendMessage(msg);
	}

	@Override
	public final void onDownloadComplete(String filePath) {
		activity.progressHandler.sendEmptyMessage(0);
		// apkPath is assigned first because installApk is called right after on the same activity.
		activity.apkPath = filePath;
		activity.installApk();
	}

	@Override
	public final void onDownloadFailed() {
		activity.finishHandler.sendEmptyMessage(0);
	}

	/**
	 * Delegates to the one-argument constructor; the byte argument is ignored.
	 */
	@SuppressWarnings("unused")
	ForcedUpdatingListener(ForcedUpdatingActivity activity, byte unused) {
		this(activity);
	}
}
