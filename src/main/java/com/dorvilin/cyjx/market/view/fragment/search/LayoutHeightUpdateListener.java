package com.dorvilin.cyjx.market.view.fragment.search;

import android.view.View;
import android.view.ViewGroup;

/**
 * Copies each value from getAnimatedValue() into the target's height.
 */
final class LayoutHeightUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {


    /**
     * The Fragment fragment.
     */
    final SearchHistoryFragment fragment;
    final ViewGroup.LayoutParams layoutParams;
    final View target;

    LayoutHeightUpdateListener(SearchHistoryFragment fragment, ViewGroup.LayoutParams layoutParams, View target) {
        this.fragment = fragment;
        this.layoutParams = layoutParams;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        // The value from getAnimatedValue() must be an Integer, or this cast throws.
        layoutParams.height = (Integer) animation.getAnimatedValue();
        target.setLayoutParams(layoutParams);

    }
}
