/*
 * Writes each animated good-review count into owner.positiveText with a fixed suffix, so 12 shows
 * as "12 人好评".
 */
package com.dorvilin.cyjx.market.view.animation;

import android.animation.ValueAnimator;

	final class PositiveTextUpdateListener implements ValueAnimator.AnimatorUpdateListener{
		final ScoreBarAnimator owner;

		PositiveTextUpdateListener(ScoreBarAnimator owner) {
			this.owner = owner;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			owner.positiveText.setText(animation.getAnimatedValue().toString()+" 人好评");
		}
	}
