/*
 * Writes the animator's current value plus a percent sign into the owner's percentText on each
 * frame, so the shown percentage follows the animation.
 */
package com.dorvilin.cyjx.market.view.animation;

import android.animation.ValueAnimator;

/**
 *
 *更新百分比
 * 
 */
final class PercentUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ScoreBarAnimator owner;

    PercentUpdateListener(ScoreBarAnimator owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.percentText.setText(animation.getAnimatedValue().toString() + "%");
    }
}
