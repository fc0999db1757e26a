package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * Comment request callback. The status int is ignored in both outcomes.
 */
final class AllCommentCallback implements ResultCallback {

    final AllCommentActivity activity;

    AllCommentCallback(AllCommentActivity allCommentActivity) {
        activity = allCommentActivity;
    }

    @Override
    public final void onSuccess(Object o, int i) {
        String s = (String) o;
        // The raw response goes to CommentSubmitRunnable, which shows its info text.
        UIUtils.runOnUiThread(new CommentSubmitRunnable(this, s));
    }

    @Override
    public final void onError(int i) {
        UIUtils.runOnUiThread(new CommentFailRunnable(this));
    }
}
