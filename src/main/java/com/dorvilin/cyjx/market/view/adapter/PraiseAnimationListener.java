/*
 * Drives the floating praise label for one review: it shows the label and raises the review's
 * praise count when the animation starts, then hides the label when it ends.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.view.animation.Animation;

final class PraiseAnimationListener implements Animation.AnimationListener {

	final StarReviewAdapter adapter;
	final ReviewViewHolder holder;
	final int position;

	PraiseAnimationListener(StarReviewAdapter adapter, ReviewViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		holder.praiseAnimView.setVisibility(View.INVISIBLE);

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {
		holder.praiseAnimView.setVisibility(View.VISIBLE);
		// The increment lands in the adapter's shared review list, so later getView binds show the
		// new count as well.
		adapter.reviews.get(position).praisedcnt += 1;
		holder.praiseCount.setText(adapter.reviews.get(position).praisedcnt + "");

	}

}
