/*
 * Requests the next subject comment page only while hasMore is set. page is incremented before the
 * call, so page 1 requests page 2, and the callback numbers the rows from it.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.service.api.ReplyPostRequest;

final class SubjectLoadMoreClickListener implements View.OnClickListener {

    SubjectLoadMoreClickListener(SubjectCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.hasMore) {
        	new ReplyPostRequest().requestReplyPage(activity.summaryId, ++activity.page, new SubjectCommentPageCallback(activity, (byte) 0));
        }
    }

    final SubjectCommentActivity activity;

}
