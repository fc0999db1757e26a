/*
 * Runs a self-repeating refresh loop for DownloadAdapter. Each message walks the visible rows and
 * calls startDownload on each AppItemHolder whose position holds a non-null task, then schedules
 * the next message 500 ms later. While SingleUpdateTask or BatchUpdateTask has set busy, the walk
 * stops at the first row with a holder, so no row is refreshed during removal animations.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorvilin.cyjx.market.view.holder.item.AppItemHolder;

final class VisibleDownloadRefreshCallback implements Handler.Callback {

    final DownloadAdapter owner;

    VisibleDownloadRefreshCallback(DownloadAdapter owner) {
        this.owner = owner;
    }

    // Refreshes the visible rows unless items are being removed, then schedules the next refresh
    @Override
    public final boolean handleMessage(Message msg) {
        int start = owner.listView.getFirstVisiblePosition();
        int end = owner.listView.getLastVisiblePosition();
        for (int i = start; i <= end; i++) {
            // getChildAt is indexed from the first visible row, so list position i is child i -
            // start.
            View view = owner.listView.getChildAt(i - start);
            if (view != null) {
                AppItemHolder holder = (AppItemHolder) view.getTag();
                if (holder != null) {
                    if (i >= owner.items.size() || owner.busy) {
                        break;
                    } else if (owner.items.get(i) != null) {
                        holder.startDownload();
                    }
                }
            }
        }
        owner.handler.sendEmptyMessageDelayed(0, 500);
        return false;
    }

}
