/*
 * Posted by CommentRefreshCallback when a comment refresh fails; it shows a fixed failure toast
 * and leaves the list and page number untouched.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class ShowLoadFailureTask implements Runnable {

    final CommentRefreshCallback callback;

    ShowLoadFailureTask(CommentRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ToastUtils.show(UIUtils.getContext(), "数据拉取失败", true, UIUtils.dpToPx(50));
    }
}
