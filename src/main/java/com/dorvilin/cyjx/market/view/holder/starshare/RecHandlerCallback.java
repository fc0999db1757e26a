/*
 * Drives the download-state polling of a recommendation card. Each message 0 posts a
 * DownloadStarter to the UI thread and queues the next tick.
 */
package com.dorvilin.cyjx.market.view.holder.starshare;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * 每500毫秒刷新一次下载状态
 */
final class RecHandlerCallback implements Handler.Callback {
    final StarShareRecHolder holder;

    RecHandlerCallback(StarShareRecHolder recHolder) {
        super();
        this.holder = recHolder;
    }

    @Override
    public boolean handleMessage(Message msg) {
    	UIUtils.runOnUiThread(new DownloadStarter(this));
        // Removing pending messages first keeps one tick queued, even when DownloadStarter has
        // also queued a retry.
        this.holder.handler.removeMessages(0);
        this.holder.handler.sendEmptyMessageDelayed(0, 500);
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
