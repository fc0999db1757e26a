/*
 * Runs on the UI thread when a later reply page comes back empty, turning off load-more, showing
 * no-more-data and stopping the footer.
 */
package com.dorvilin.cyjx.market.view;

final class ReplyNoMoreDataRunnable implements Runnable {

    ReplyNoMoreDataRunnable(ReplyListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.listView.setLoadMoreEnabled(false);
        callback.activity.listView.setLoadMoreText("没有更多数据了");
        callback.activity.listView.stopLoading();
    }

    final ReplyListCallback callback;
}
