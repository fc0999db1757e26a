/*
 * Runs on the UI thread after a like request fails. It always clears likePending so the user can
 * tap again. For a logged-in user, it also shows a toast and reverts the early like by resetting
 * the praised flag, icon and colour.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class PraiseFailRunnable implements Runnable {
    final PraiseCallback parent;

    PraiseFailRunnable(PraiseCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.holder.likePending = false;
        if (UserAccount.getInstance().loggedIn) {
            ToastUtils.show(UIUtils.getContext(), "由于网络异常，您刚才的点赞没有成功...", true, UIUtils.dpToPx(10));
            parent.holder.currentReview.praised = false;
            parent.holder.likeIcon.setImageResource(R.drawable.reply_like_normal);
            // The pre-decrement undoes the increment that PraiseAnimationListener made when the
            // animation started, e.g. 8 back to 7.
            parent.holder.likeCountView.setText((--parent.holder.currentReview.praisecount) + "");
            parent.holder.likeCountView.setTextColor(UIUtils.getColor(R.color.reply_count));
        }
    }
}
