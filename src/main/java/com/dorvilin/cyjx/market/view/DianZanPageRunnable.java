/*
 * Applies one later page of likes on the UI thread: it appends the converted rows to the
 * activity's users, refreshes the adapter, advances page and stops the loading footer.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailDianZanList;

final class DianZanPageRunnable implements Runnable {
    DianZanPageRunnable(DianZanListCallback handler,
            StarShareDetailDianZanList list) {
        this.handler = handler;
        this.list = list;
    }

    @Override
    public final void run() {
        // A short page ends paging, e.g. pagesize 20 with 15 rows; the size-0 check also ends it
        // when pagesize is 0 or less.
        if (list.list.size() < list.pagesize || list.list.size() == 0) {
        	handler.activity.listView.setLoadMoreEnabled(false);
        	handler.activity.listView.setLoadMoreText("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86"); // 没有更多数据了
        	handler.activity.listView.setLoadMoreClickListener((View.OnClickListener) null);
        }
        handler.activity.users.addAll(handler.activity.convertAttentions(list.list));
        handler.activity.refreshAdapter();
        handler.activity.page++;
        handler.activity.listView.stopLoading();
    }

    final DianZanListCallback handler;
    final StarShareDetailDianZanList list;
}
