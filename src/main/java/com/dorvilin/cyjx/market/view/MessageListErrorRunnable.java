/*
 * Reports a failed message-list load on the UI thread, branching on the page index. Past the first
 * page only the load-more footer shows an error; on the first page the whole loading pager
 * switches to its error state and a toast appears.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.baseloading.LoadState;

/**
 * 消息列表错误Runnable
 */
final class MessageListErrorRunnable implements Runnable {
    final MessageListCallback callback;

    MessageListErrorRunnable(MessageListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback.activity.pageIndex > 1) {
            callback.activity.listView.showLoadError("数据加载失败");
            callback.activity.listView.finishLoading();
        } else {
            callback.activity.loadingPager.setState(LoadState.ERROR);
            ToastUtils.show(UIUtils.getContext(), "获取数据失败", true, UIUtils.dpToPx(20));
        }
    }
}
