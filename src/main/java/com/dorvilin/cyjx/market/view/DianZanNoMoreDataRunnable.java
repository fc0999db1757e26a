/*
 * Runs on the UI thread when a later like page comes back empty, turning off load-more, showing
 * the no-more-data text and stopping the footer.
 */
package com.dorvilin.cyjx.market.view;

final class DianZanNoMoreDataRunnable implements Runnable {
    DianZanNoMoreDataRunnable(DianZanListCallback handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
    	handler.activity.listView.setLoadMoreEnabled(false);
    	handler.activity.listView.setLoadMoreText("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86"); // 没有更多数据了
    	handler.activity.listView.stopLoading();
    }

    final DianZanListCallback handler;
}
