/*
 * Keeps the detail view shown only while the negative-vote slide runs. ScoreBarAnimator attaches
 * it to that slide, and it sets owner.detailView to VISIBLE at start and GONE at end.
 */
package com.dorvilin.cyjx.market.view.animation;

import android.animation.Animator;
import android.view.View;

	final class DetailVisibilityListener implements Animator.AnimatorListener{
		final ScoreBarAnimator owner;

		DetailVisibilityListener(ScoreBarAnimator owner) {
			this.owner = owner;
		}

		@Override
		public void onAnimationStart(Animator animation) {
			owner.detailView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			owner.detailView.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}
	}
