/*
 * Opens the reply detail screen for the review at the captured position through
 * StarReviewAdapter.openReplyDetail.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;

final class ReplyClickListener implements View.OnClickListener {

	final StarReviewAdapter adapter;
	final int position;

	ReplyClickListener(StarReviewAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.openReplyDetail(position);
	}
}
