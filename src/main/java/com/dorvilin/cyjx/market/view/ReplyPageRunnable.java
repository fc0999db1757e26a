/*
 * Finishes a later reply page on the UI thread after ReplyListCallback has appended its rows: it
 * refreshes the adapter and advances page.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailReplyList;

final class ReplyPageRunnable implements Runnable {
    ReplyPageRunnable(ReplyListCallback callback, StarShareDetailReplyList list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final void run() {
        // A short page, e.g. 7 rows with pagesize 10, disables load-more; the footer is stopped
        // only in that case.
        if (list.list.size() < list.pagesize) {
            callback.activity.listView.setLoadMoreEnabled(false);
            callback.activity.listView.setLoadMoreText("没有更多数据了");
            callback.activity.listView.stopLoading();
        }
        callback.activity.refreshAdapter();
        callback.activity.page++;
    }

    final ReplyListCallback callback;
    final StarShareDetailReplyList list;
}
