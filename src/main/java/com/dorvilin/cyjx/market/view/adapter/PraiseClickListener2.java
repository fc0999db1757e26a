/*
 * Forwards a tap on a review's praise button to StarReviewAdapter.praise with the row position and
 * holder captured at bind time.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;

final class PraiseClickListener2 implements View.OnClickListener {

	final StarReviewAdapter adapter;
	final int position;
	final ReviewViewHolder holder;

	PraiseClickListener2(StarReviewAdapter adapter, int position, ReviewViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		adapter.praise(position, holder);
	}
}
