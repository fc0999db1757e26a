/*
 * Runs a self-repeating refresh loop on IgnoreUpdateAdapter's handler. Each message calls
 * startDownload on the holder of every visible row that is within items and has a non-null entry,
 * then posts the next message 500 ms later. The adapter's constructor posts the first message
 * after 1000 ms.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorvilin.cyjx.market.view.holder.item.ManagedAppHolder;

final class AdapterVisibleRefreshCallback implements Handler.Callback {

    final IgnoreUpdateAdapter owner;

    AdapterVisibleRefreshCallback(IgnoreUpdateAdapter owner) {
        this.owner = owner;
    }

    // Refreshes the visible rows, then schedules the next refresh
    @Override
    public final boolean handleMessage(Message msg) {
        int start = owner.listView.getFirstVisiblePosition();
        int end = owner.listView.getLastVisiblePosition();
        for (int i = start; i <= end; i++) {
            // getChildAt is indexed from the first visible row, so list position i is child i -
            // start. A position past the end of items stops the walk.
            View view = owner.listView.getChildAt(i - start);
            if (view != null) {
                ManagedAppHolder holder = (ManagedAppHolder) view.getTag();
                if (holder != null) {
                    if (i >= owner.items.size()) {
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
