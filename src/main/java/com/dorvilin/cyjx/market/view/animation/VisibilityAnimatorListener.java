/*
 * Keeps the owner's headerView visible only while an animation runs: it shows on start and is gone
 * on end. A cancelled Animator still calls onAnimationEnd after onAnimationCancel, so cancelling
 * hides the header as well.
 */
package com.dorvilin.cyjx.market.view.animation;

import android.animation.Animator;
import android.view.View;

final class VisibilityAnimatorListener implements Animator.AnimatorListener {

	final ScoreBarAnimator owner;

	VisibilityAnimatorListener(ScoreBarAnimator owner) {
		super();
		this.owner = owner;
	}

	@Override
    public final void onAnimationStart(Animator animation) {
		owner.headerView.setVisibility(View.VISIBLE);
	}

	@Override
    public final void onAnimationCancel(Animator animation) {

	}

	@Override
    public final void onAnimationEnd(Animator animation) {
		owner.headerView.setVisibility(View.GONE);
	}

	@Override
    public final void onAnimationRepeat(Animator animation) {

	}
}
