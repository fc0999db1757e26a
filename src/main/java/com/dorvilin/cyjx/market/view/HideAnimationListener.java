/*
 * Completes the rating-summary fade started by ExpandCommentsClickListener by making the summary
 * text unclickable; start and repeat need no work.
 */
package com.dorvilin.cyjx.market.view;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class HideAnimationListener implements AnimationListener {
	final ExpandCommentsClickListener parent;

	HideAnimationListener(ExpandCommentsClickListener expandcommentsclicklistener) {
		parent = expandcommentsclicklistener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// fillAfter leaves the transparent text in place, so this stops it from taking further
		// taps.
		parent.activity.ratingSummaryText.setClickable(false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
