/*
 * Chooses what the next reply targets. Index -1 targets the review itself and resets the hint. A
 * valid index targets that reply, names its author in the hint, focuses the input and opens the
 * keyboard. An index past the end of the list changes nothing.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class ReplyItemClickListener implements ReplySelectListener {

    public ReplyItemClickListener(StarShareDetailReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void select(int index) {
        if (index == -1) {
            activity.reviewId = activity.review.id;
            activity.replyInput.setHint("回复请在300字以内");
        } else if (activity.replyList.list.size() > index) {
            activity.reviewId = activity.replyList.list.get(index).id;
            activity.replyInput.setHint("回复" + activity.replyList.list.get(index).userinfo.nickname + ":");
            activity.replyInput.requestFocus();
            // The input method manager is fetched once and cached on the activity.
            if (activity.inputMethodManager == null) {
                activity.inputMethodManager = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            activity.inputMethodManager.showSoftInput(activity.replyInput, 0);
        }
    }

    final StarShareDetailReplyActivity activity;
}
