/*
 * Animates the first ring: each frame sets its paint alpha to 255 × factor and its radius to
 * ringRadius × (1 − factor), then requests a redraw.
 */
package com.dorvilin.cyjx.market.view;

import android.animation.ValueAnimator;

final class FirstRingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RingAnimationView ringView;
    final DiagnoseActivity activity;

    FirstRingUpdateListener(RingAnimationView ringView, DiagnoseActivity activity) {
        this.ringView = ringView;
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {

        final Float factor = (Float) animation.getAnimatedValue();

        // Process alpha value
        int alpha = (int) (0xff * factor);
        // For example, factor 0.25 and ringRadius 400 give alpha 63 and radius 300.
        ringView.strokePaints[0].setAlpha(alpha);

        // Process radius
        ringView.arcRadii[0] = (int) (ringView.activity.ringRadius * (1 - factor));

        // Only this ring's listener invalidates the view; the other rings' values are drawn
        // whenever the view next redraws.
        ringView.invalidate();
    }
}
