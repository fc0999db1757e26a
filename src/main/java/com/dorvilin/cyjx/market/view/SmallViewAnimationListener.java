package com.dorvilin.cyjx.market.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the growing of the small action button: the large button takes its place.
 */
final class SmallViewAnimationListener implements Animation.AnimationListener {
    final AnimViews animViews;

    SmallViewAnimationListener(AnimViews animViews) {
        this.animViews = animViews;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        animViews.smallView.clearAnimation();
        animViews.smallView.setVisibility(View.GONE);
        animViews.largeView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
