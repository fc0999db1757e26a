/*
 * Makes a view visible when its animation starts and, on end, calls
 * MyDialogActivity.playAnimations with mode argument 1 and the two other views.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {
    final View shownView;
    final View nextView;
    final View otherView;

    ShowAnimationListener(View s, View n, View o) {
        shownView = s;

        nextView = n;
        otherView = o;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
            MyDialogActivity.playAnimations(1, null, nextView, otherView);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Visible from the first frame rather than only after the animation ends.
        shownView.setVisibility(View.VISIBLE);
    }
}
