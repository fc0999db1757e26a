/*
 * Rebinds the download state of every visible recommend row, once per second, while the hosting
 * Activity is not finishing.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class RefreshCallback implements Handler.Callback {
    final StarAreaAdapter adapter;
    
    RefreshCallback(StarAreaAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public final boolean handleMessage(Message msg) {
        if (!((Activity) adapter.context).isFinishing()) {
            int first = adapter.listView.getFirstVisiblePosition();
            int last = adapter.listView.getLastVisiblePosition();
            for (int i = first; i <= last; i++) {
                // getChildAt counts from the first visible row, hence the index i - first.
                View v = adapter.listView.getChildAt(i - first);
                if (v.getTag() instanceof MoodItemViewHolder) {
                    MoodItemViewHolder holder = (MoodItemViewHolder) v.getTag();
                    adapter.bindDownloadState(holder.summary, holder);
                }
            }
            if (!((Activity) adapter.context).isFinishing()) {
                // Reschedules itself, continuing the loop that the adapter constructor started;
                // once the activity is finishing no new message is queued and the loop stops.
                adapter.refreshHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                adapter.refreshHandler.removeMessages(0);
            }
        }
        // Returning false also lets the Handler's own handleMessage run, which does nothing for
        // the plain Handler the adapter builds.
        return false;
    }
}
