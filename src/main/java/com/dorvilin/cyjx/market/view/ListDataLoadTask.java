/*
 * Shows the first page of comments for a fresh load, or a toast when the result holds no comment
 * ids.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.model.DynamicAllComment;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class ListDataLoadTask implements Runnable {
    final CommentCallback presenter;
    final DynamicAllComment items;

    ListDataLoadTask(CommentCallback commentCallback, DynamicAllComment dynamicAllComment) {
        this.presenter = commentCallback;
        this.items = dynamicAllComment;
    }

    @Override
    public final void run() {
        // An empty result leaves the current list, page and load-more state untouched.
        if (this.items.commentIds.size() > 0) {
            // Reset the list and show the first page
            this.presenter.activity.commentAdapter.clear();
            this.presenter.activity.commentAdapter.loadedCount = 0;
            // The adapter is cleared and loadedCount zeroed before appendPage, so page 1 is added
            // to an empty adapter.
            this.presenter.activity.page = 1;
            this.presenter.activity.commentAdapter.appendPage(this.items, this.presenter.activity.page);
            this.presenter.activity.commentList.setLoadMoreEnabled(true);
            this.presenter.activity.showCount(this.items);
            return;
        }
        ToastUtils.show(UIUtils.getContext(), "数据为空", true, UIUtils.dpToPx(50));
    }
}
