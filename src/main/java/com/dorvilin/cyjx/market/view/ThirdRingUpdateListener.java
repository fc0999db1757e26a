/*
 * Animates the third ring, whose animator starts 4 seconds in, with the same formulas: factor 0.75
 * and ringRadius 200 give alpha 191 and radius 50.
 */
package com.dorvilin.cyjx.market.view;

import android.animation.ValueAnimator;

final class ThirdRingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RingAnimationView ringView;

    final DiagnoseActivity activity;
    ThirdRingUpdateListener(RingAnimationView ringView, DiagnoseActivity activity) {
        this.ringView = ringView;
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final Float factor = (Float) animation.getAnimatedValue();
        // Process alpha value
        int alpha = (int) (0xff * factor);
        ringView.strokePaints[2].setAlpha(alpha);

        // Process radius
        ringView.arcRadii[2] = (int) (ringView.activity.ringRadius * (1 - factor));
    }
}
