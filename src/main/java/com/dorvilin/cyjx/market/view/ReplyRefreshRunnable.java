/*
 * After page 1 of replies loads, clears the list's refresh text and stops its loading indicator on
 * the UI thread.
 */
package com.dorvilin.cyjx.market.view;

final class ReplyRefreshRunnable implements Runnable {
    ReplyRefreshRunnable(ReplyListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.listView.setRefreshText("");
        callback.activity.listView.stopLoading();
    }

    final ReplyListCallback callback;
}
