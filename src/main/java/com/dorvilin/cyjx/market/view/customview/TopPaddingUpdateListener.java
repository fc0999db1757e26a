package com.dorvilin.cyjx.market.view.customview;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class TopPaddingUpdateListener implements AnimatorUpdateListener {

    final DropDownListView listView;

    TopPaddingUpdateListener(DropDownListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // getAnimatedValue()'s result must be an Integer, or the cast throws. Left, right and bottom padding are
        // forced to 0.
        Integer value = (Integer) valueAnimator.getAnimatedValue();
        listView.headerView.setPadding(0, value, 0, 0);
    }
}
