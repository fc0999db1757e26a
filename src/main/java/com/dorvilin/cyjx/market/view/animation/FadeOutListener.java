/*
 * Ends the fade phase of both vote animations in ScoreBarAnimator. Once the alpha fade finishes,
 * it removes the faded view from layout and notifies the owner's OnDoneListener if one was set.
 */
package com.dorvilin.cyjx.market.view.animation;

import android.animation.Animator;
import android.view.View;

	final class FadeOutListener implements Animator.AnimatorListener {
		final ScoreBarAnimator owner;

		FadeOutListener(ScoreBarAnimator owner) {
			this.owner = owner;
		}

		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			owner.fadeView.setVisibility(View.GONE);
			if (owner.listener != null) {
				owner.listener.onDone();
			}
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}
	}
