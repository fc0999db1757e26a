/*
 * Receives the result of a comment like request for a CommentHolder. Success marks the comment
 * praised and allows new taps. Failure is posted to the UI thread as a PraiseFailRunnable, because
 * undoing the like touches views.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class PraiseCallback implements ResultCallback {
    final CommentHolder holder;

    PraiseCallback(CommentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object data, int requestCode) {
        // 向API请求点赞任务成功
        holder.currentReview.praised = true;
        holder.likePending = false;
    }

    @Override
    public void onError(int requestCode) {
        UIUtils.runOnUiThread(new PraiseFailRunnable(this));
    }
}
