/*
 * Applies a fresh header response on the UI thread. The action holder is rebound to the activity's
 * newly parsed share detail. The comment holder gets the parsed comments, their ids and the review
 * count read from msginfo.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.model.DynamicAllComment;

final class ShareDetailUpdateRunnable implements Runnable {
	final ShareDetailCallback callback;
	final int replyCount;
	final DynamicAllComment summary;

	ShareDetailUpdateRunnable(ShareDetailCallback callback, DynamicAllComment summary, int cnt) {
		this.callback = callback;
		this.summary = summary;
		replyCount = cnt;
	}

	@Override
	public final void run() {
		callback.activity.actionHolder.setData(callback.activity.shareDetail);
		callback.activity.commentHolder.updateComments(summary.comments, summary.commentIds, replyCount);
	}
}
