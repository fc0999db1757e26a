/*
 * On every animation frame, writes the current animated value followed by the good-review suffix
 * into the owner's positiveText, so the shown count ticks along with the animation.
 */
package com.dorvilin.cyjx.market.view.animation;

import android.animation.ValueAnimator;

final class GoodReviewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ScoreBarAnimator owner;

    GoodReviewUpdateListener(ScoreBarAnimator owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.positiveText.setText(animation.getAnimatedValue().toString() + " 人好评");
    }
}
