/*
 * Click handler that points the next reply back at the review itself and restores the default
 * hint, as ReplyItemClickListener does for index -1.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class ReplyToOriginalListener implements View.OnClickListener {
    ReplyToOriginalListener(StarShareDetailReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    	this.activity.reviewId = activity.review.id;
    	this.activity.replyInput.setHint("回复请在300字以内");
    }

    final StarShareDetailReplyActivity activity;
}
