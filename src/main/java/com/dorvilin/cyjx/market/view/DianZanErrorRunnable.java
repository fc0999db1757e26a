package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.baseloading.LoadState;

final class DianZanErrorRunnable implements Runnable {
    DianZanErrorRunnable(DianZanListCallback handler, int statusCode) {
        this.handler = handler;
        this.errorCode = statusCode;
    }

    @Override
    public final void run() {
    	// Every failure shows the network toast, whatever the code.
    	ToastUtils.show(UIUtils.getContext(), "因网络异常访问失败", true, UIUtils.dpToPx(20));
        // Only code 101 also disables refresh and puts the failure text in both the refresh and
        // load-more slots. Every code stops the loading footer.
        if (errorCode == 101) {
        	handler.activity.listView.setRefreshEnabled(false);
        	handler.activity.listView.setRefreshText("数据加载失败 ");
        	handler.activity.listView.setLoadMoreText("数据加载失败 ");
        }
        handler.activity.listView.stopLoading();
        // On page 1 no rows were shown yet, so the whole pager switches to its error view.
        if (handler.activity.page == 1) {
        	handler.activity.loadingPager.setState(LoadState.ERROR);
        }
    }

    final int errorCode;
    final DianZanListCallback handler;
}
