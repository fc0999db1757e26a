/*
 * Runnable that shows a fixed data-fetch failure toast with a 50 dp offset argument when it is
 * run.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * 数据加载失败Toast显示任务
 */
final class DataLoadErrorRunnable implements Runnable {
    final CommentCallback owner;

    DataLoadErrorRunnable(CommentCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ToastUtils.show(UIUtils.getContext(), "数据拉取失败", true, UIUtils.dpToPx(50));
    }
}
