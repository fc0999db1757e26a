/*
 * Runs on the UI thread after a failed reply load: it hides the loading view and shows a network
 * error toast, leaving the expand row in place so that it can be tapped again.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class LoadMoreFailureTask implements Runnable {
    final LoadMoreCallback parent;

    LoadMoreFailureTask(LoadMoreCallback loadMoreCallback) {
        this.parent = loadMoreCallback;
    }

    @Override
    public final void run() {
        this.parent.parent.holder.loadingView.setVisibility(View.GONE);
        ToastUtils.show(this.parent.parent.adapter.context, "网络异常，展开失败", true, AndroidUtil.dpToPx(this.parent.parent.adapter.context, 10.0f));
    }
}
