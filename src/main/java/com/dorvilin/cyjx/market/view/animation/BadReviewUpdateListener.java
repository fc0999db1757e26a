/*
 * On every animation frame, writes the current animated value followed by the bad-review suffix
 * into the owner's negativeText, so the shown count ticks along with the animation.
 */
package com.dorvilin.cyjx.market.view.animation;

import android.animation.ValueAnimator;

final class BadReviewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ScoreBarAnimator owner;

    BadReviewUpdateListener(ScoreBarAnimator owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.negativeText.setText(animation.getAnimatedValue().toString() + " 人差评");
    }
}
