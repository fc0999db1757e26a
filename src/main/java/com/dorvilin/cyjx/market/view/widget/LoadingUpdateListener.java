package com.dorvilin.cyjx.market.view.widget;

import android.animation.ValueAnimator;

/**
 * Steps the loading arc along its precomputed path as the animator runs from 0 to 1.
 */
final class LoadingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LoadingLayoutImageView view;

    LoadingUpdateListener(LoadingLayoutImageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int frames = view.pathPoints.length;
        view.frameIndex = (int) ((Float) animation.getAnimatedValue() * frames);
        if (view.frameIndex >= frames) {
            view.frameIndex = 0;
        }
        view.setSweep(view.pathPoints[view.frameIndex][0], view.pathPoints[view.frameIndex][1]);
    }
}
