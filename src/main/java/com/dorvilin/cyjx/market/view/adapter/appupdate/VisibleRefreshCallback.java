/*
 * Runs a self-repeating refresh loop for UpdateAdapter. Each message calls startDownload on the
 * AppActionHolder of every visible row whose position is within apps and holds a non-null entry.
 * It then posts the next message 500 ms later on the adapter's handler.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorvilin.cyjx.market.view.holder.item.AppActionHolder;

final class VisibleRefreshCallback implements Handler.Callback {

    final UpdateAdapter owner;

    VisibleRefreshCallback(UpdateAdapter owner) {
        this.owner = owner;
    }

    // Refreshes the visible rows, then schedules the next refresh
    @Override
    public final boolean handleMessage(Message msg) {
        int start = owner.listView.getFirstVisiblePosition();
        int end = owner.listView.getLastVisiblePosition();
        for (int i = start; i <= end; i++) {
            // getChildAt is indexed from the first visible row, so position i is child i - start;
            // a position past the end of apps stops the walk.
            View view = owner.listView.getChildAt(i - start);
            if (view != null) {
                AppActionHolder holder = (AppActionHolder) view.getTag();
                if (holder != null) {
                    if (i >= owner.apps.size()) {
                        break;
                    } else if (owner.apps.get(i) != null) {
                        holder.startDownload();
                    }
                }
            }
        }
        owner.handler.sendEmptyMessageDelayed(0, 500);
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

}
