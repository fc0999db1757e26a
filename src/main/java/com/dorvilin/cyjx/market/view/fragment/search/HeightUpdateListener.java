/*
 * Copies each animated Integer value into a view's layout height and reapplies the params, so the
 * view's height follows the animation frame by frame.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.view.View;
import android.view.ViewGroup;

final class HeightUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final GetAppSearchHistoryFragment fragment;
    final ViewGroup.LayoutParams params;
    final View view;

    HeightUpdateListener(GetAppSearchHistoryFragment getAppSearchHistoryFragment, ViewGroup.LayoutParams layoutParams, View view) {
        this.fragment = getAppSearchHistoryFragment;
        this.params = layoutParams;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        // getAnimatedValue() must yield an Integer, or the cast throws.
        this.params.height = ((Integer) animation.getAnimatedValue()).intValue();
        // Setting params.height alone does not relayout the view. Passing the params back through
        // setLayoutParams applies the new height.
        this.view.setLayoutParams(this.params);
    }
}
