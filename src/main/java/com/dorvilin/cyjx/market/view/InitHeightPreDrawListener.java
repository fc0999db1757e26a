/*
 * Sets floatHalfSize to half the floating view's measured height on a pre-draw pass where it is
 * still 0. Returning true never cancels drawing.
 */
package com.dorvilin.cyjx.market.view;

import android.view.ViewTreeObserver;

final class InitHeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final DetailActivity_ activity;

    InitHeightPreDrawListener(DetailActivity_ detailActivity_) {
        this.activity = detailActivity_;
    }

    @Override
    public final boolean onPreDraw() {
        if (this.activity.floatHalfSize == 0) {
            this.activity.floatHalfSize = this.activity.floatView.getMeasuredHeight() / 2;
        }
        return true;
    }
}
