package com.dorvilin.cyjx.market.view.fragment.detail.tools;

import android.view.ViewTreeObserver;

/**
 * Layout listener set by setViewPager: the strip has nothing to position, so it only detaches
 * itself after the first layout pass.
 */
final class StripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PagerSlidingTabStrip strip;

    StripLayoutListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public final void onGlobalLayout() {
        strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
