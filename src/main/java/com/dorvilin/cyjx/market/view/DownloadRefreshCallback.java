/*
 * Polls the download state of the detail page's app every 500 ms. Each message checks the state
 * and then queues the next message, so a single first message keeps the loop running. Once the
 * activity is finishing, it returns false and nothing is rescheduled.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.util.AppsUtil;

final class DownloadRefreshCallback implements Handler.Callback {
	final AppDetailActivity activity;

	DownloadRefreshCallback(AppDetailActivity appDetailActivity) {
		activity = appDetailActivity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (!activity.isFinishing()) {
			AppsUtil.checkDownloadState(activity.appInfo.identifier,
					activity.appInfo.versionCode,
					new DownloadProgressListener(this));
			activity.handler.sendEmptyMessageDelayed(0, 500);
			return true;
		}
		return false;
	}
}
