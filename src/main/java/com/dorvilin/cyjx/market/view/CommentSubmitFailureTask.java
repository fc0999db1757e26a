/*
 * Handles a failed comment submission on SubjectCommentActivity: it shows an error toast, hides
 * the soft keyboard and clears the comment input.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class CommentSubmitFailureTask implements Runnable {

    final CommentSubmitCallback3 owner;

    CommentSubmitFailureTask(CommentSubmitCallback3 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ToastUtils.show(owner.owner, "网络异常, 评论失败", true, AndroidUtil.dpToPx(owner.owner, 51.0F));
        // The InputMethodManager is fetched on first use and stored on the activity, so later runs
        // of this task or CommentSubmitSuccessTask reuse it.
        if (owner.owner.inputMethodManager == null) {
            owner.owner.inputMethodManager =
                    ((InputMethodManager) owner.owner.getSystemService(Context.INPUT_METHOD_SERVICE));
        }
        owner.owner.inputMethodManager.hideSoftInputFromWindow(owner.owner.commentInput.getWindowToken(), 0);
        owner.owner.commentInput.setText("");
    }
}
