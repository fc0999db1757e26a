/*
 * Applies a successful comment locally on SubjectCommentActivity without refetching. It shows a
 * toast, hides the keyboard, builds a SubjectCommentSummary from the current account and the typed
 * text, and puts it at the head of the list. It then raises the shown comment count and refreshes
 * the adapter. The input is cleared only at the end, because the summary reads its text first.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.dorvilin.cyjx.market.service.model.SubjectCommentSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class CommentSubmitSuccessTask implements Runnable {

    final CommentSubmitCallback3 owner;

    CommentSubmitSuccessTask(CommentSubmitCallback3 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ToastUtils.show(owner.owner, "评论成功", true, AndroidUtil.dpToPx(owner.owner, 51.0F));
        if (owner.owner.inputMethodManager == null) {
            owner.owner.inputMethodManager =
                    ((InputMethodManager) owner.owner.getSystemService(Context.INPUT_METHOD_SERVICE));
        }
        owner.owner.inputMethodManager.hideSoftInputFromWindow(owner.owner.commentInput.getWindowToken(), 0);
        SubjectCommentSummary summary = new SubjectCommentSummary();
        summary.uid = UserAccount.getInstance().uid;
        // The device model is a leading space followed by the display name that AndroidUtil
        // derives from Build.BRAND.
        summary.deviceModel = " " + AndroidUtil.getBrandDisplayName(Build.BRAND);
        // Converts milliseconds to whole seconds by integer division, so the value is truncated;
        // for example, 5250 ms becomes 5.
        summary.date = System.currentTimeMillis() / 1000;
        summary.content = owner.owner.commentInput.getText().toString();
        summary.userInfo.nickname = UserAccount.getInstance().nickName;
        summary.userInfo.avatar = UserAccount.getInstance().avatarUrl;
        owner.owner.comments.add(0, summary);
        // The new count comes from parsing the view's own text, so that text must be a plain
        // integer or parseInt throws NumberFormatException; for example, "12" becomes 13, which is
        // also stored in extraCount.
        int count = Integer.parseInt(owner.owner.commentCountView.getText().toString()) + 1;
        owner.owner.commentCountView.setText(String.valueOf(count));
        summary.extraCount = count;
        owner.owner.adapter.notifyDataSetChanged();
        owner.owner.commentInput.setText("");
    }
}
