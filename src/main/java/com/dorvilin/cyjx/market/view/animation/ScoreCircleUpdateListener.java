/*
 * Feeds each animated value to owner.scoreView.setProgress. It converts through the value's string
 * form, so both integer and float animated values parse as a float.
 */
package com.dorvilin.cyjx.market.view.animation;

import android.animation.ValueAnimator;

	final class ScoreCircleUpdateListener implements ValueAnimator.AnimatorUpdateListener{
		final ScoreBarAnimator owner;

		ScoreCircleUpdateListener(ScoreBarAnimator owner) {
			this.owner = owner;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator v) {
			owner.scoreView.setProgress(Float.parseFloat(v.getAnimatedValue()
					.toString()));
		}
	}
