/*
 * Feeds each animated value to the owner's scoreView as a float progress. Parsing its string form
 * accepts both integer and float animators; for example, 42 becomes 42.0.
 */
package com.dorvilin.cyjx.market.view.animation;

import android.animation.ValueAnimator;

final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ScoreBarAnimator owner;

    ProgressUpdateListener(ScoreBarAnimator owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.scoreView.setProgress(Float.parseFloat(animation.getAnimatedValue().toString()));
    }
}
