/*
 * Only onAnimationEnd acts. GONE takes the bar out of layout, so the content around it can reflow.
 * Start and repeat do nothing.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the web page's bottom bar once its slide-out animation has ended.
 */
final class BottomBarAnimationListener implements Animation.AnimationListener {
    final WebViewActivity activity;

    BottomBarAnimationListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.bottomBar.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
