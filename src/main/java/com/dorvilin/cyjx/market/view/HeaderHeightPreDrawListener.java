/*
 * Pre-draw hook that records the ring container's measured height and center point once, while
 * headerHeight is still 0. Returning true lets every draw go ahead. For example, a 720x400
 * container gives a center of (360, 200).
 */
package com.dorvilin.cyjx.market.view;

import android.view.ViewTreeObserver;

final class HeaderHeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final DiagnoseActivity activity;

    HeaderHeightPreDrawListener(DiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        if (this.activity.headerHeight == 0) {
            this.activity.headerHeight = this.activity.ringContainer.getMeasuredHeight();
            // The rings spread from the middle of the header.
            this.activity.centerX = this.activity.ringContainer.getMeasuredWidth() / 2;
            this.activity.centerY = this.activity.headerHeight / 2;
        }
        return true;
    }
}
