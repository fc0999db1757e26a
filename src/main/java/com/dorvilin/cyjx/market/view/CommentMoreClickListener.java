/*
 * Refresh callback that moves AllCommentActivity to the next page and sets loginPending before
 * calling loadComments, so the load sees the incremented page.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.view.customview.RefreshCallback;

final class CommentMoreClickListener implements RefreshCallback {
    final AllCommentActivity activity;

    CommentMoreClickListener(AllCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.page = (this.activity.page + 1);
        this.activity.loginPending = true;
        this.activity.loadComments();
    }
}
