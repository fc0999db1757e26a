/*
 * Animates the second ring with the first ring's formulas: alpha 255 × factor and radius
 * ringRadius × (1 − factor). For example, factor 0.5 and ringRadius 200 give alpha 127 and radius
 * 100.
 */
package com.dorvilin.cyjx.market.view;

import android.animation.ValueAnimator;

final class SecondRingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RingAnimationView ringView;
    final DiagnoseActivity activity;

    SecondRingUpdateListener(RingAnimationView ringView, DiagnoseActivity activity) {
        this.ringView = ringView;
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final Float factor = (Float) animation.getAnimatedValue();

        // Process alpha value
        int alpha = (int) (0xff * factor);
        ringView.strokePaints[1].setAlpha(alpha);

        // Process radius
        ringView.arcRadii[1] = (int) (ringView.activity.ringRadius * (1 - factor));
    }
}
