/*
 * Runs the same header-closing check as ScrollCheckRunnable, and after starting the hide animation
 * it schedules a ToastRunnable that carries the message.
 */
package com.dorvilin.cyjx.market.view.customview;

import android.os.Handler;

import com.dorvilin.cyjx.market.view.widget.homerefresh.RefreshHeader;

final class ToastDelayRunnable implements Runnable {

    final DropDownListView listView;
    final String message;

    ToastDelayRunnable(DropDownListView listView, String message) {
        this.listView = listView;
        this.message = message;
    }

    @Override
    public final void run() {
        if (listView.headerEnabled) {
            try {
                if (listView.headerView.getBottom() > 0) {
                    listView.invalidateViews();
                    RefreshHeader header = (RefreshHeader) listView.headerView;
                    header.onRefreshComplete();
                    listView.animateHeaderHide();
                    // The toast follows 500 ms later; new Handler() binds to the calling thread's
                    // Looper, so this must run on a thread with one.
                    new Handler().postDelayed(new ToastRunnable(this), 500);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
