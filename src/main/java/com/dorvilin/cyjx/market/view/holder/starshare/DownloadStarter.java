/*
 * Runnable posted to the UI thread on each polling tick. It asks AppsUtil for the current download
 * state of the bound app and hands it a new DownloadProgressListener that updates the holder.
 */
package com.dorvilin.cyjx.market.view.holder.starshare;

import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AppsUtil;

final class DownloadStarter implements Runnable {
    final RecHandlerCallback callback;

    DownloadStarter(RecHandlerCallback recHandlerCallback) {
        super();
        this.callback = recHandlerCallback;
    }

    public void run() {
        // 数据或按钮未就绪时稍后重试
        if (this.callback.holder.detailInfo == null || this.callback.holder.actionButton == null) {
            // Message 0 is the same tick that RecHandlerCallback handles, so the retry re-enters
            // the polling loop 500 ms later.
            this.callback.holder.handler.sendEmptyMessageDelayed(0, 500);
            return;
        }
        StarShareRecHolder recHolder = this.callback.holder;
        AppSummary detailInfo = this.callback.holder.detailInfo;
        if (detailInfo != null) {
			AppsUtil.checkDownloadState(detailInfo.identifier, detailInfo.versionCode, new DownloadProgressListener(
					recHolder));
		}
    }
}
