/*
 * Reads the row's views through the owning StarShareClickListener's holder when the animation
 * ends. So it acts on whichever row that holder is bound to at that moment.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the praise badge of a post row once its zoom animation ends.
 */
final class PraiseBadgeAnimationListener implements Animation.AnimationListener {
    final StarShareClickListener listener;

    PraiseBadgeAnimationListener(StarShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the badge's space, so the row does not reflow.
        listener.holder.praiseBadge.setVisibility(View.INVISIBLE);
    }
}
