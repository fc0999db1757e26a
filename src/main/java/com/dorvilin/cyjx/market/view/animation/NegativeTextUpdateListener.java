/*
 * Writes each animated bad-review count into owner.negativeText with a fixed suffix, so 37 shows
 * as "37 人差评".
 */
package com.dorvilin.cyjx.market.view.animation;

import android.animation.ValueAnimator;

	final class NegativeTextUpdateListener implements ValueAnimator.AnimatorUpdateListener{

		final ScoreBarAnimator owner;

		NegativeTextUpdateListener(ScoreBarAnimator owner) {
			this.owner = owner;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			owner.negativeText.setText(animation.getAnimatedValue().toString()+" 人差评");
		}
	}
