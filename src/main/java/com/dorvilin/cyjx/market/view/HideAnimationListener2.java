/*
 * Animation callbacks that make one view visible when an animation starts and, when it ends, call
 * MyDialogActivity.playAnimations with mode argument 2 on the other view.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener2 implements Animation.AnimationListener {
    final View shownView;
    final View hiddenView;

    HideAnimationListener2(View s, View h) {
        shownView = s;
        hiddenView = h;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

        MyDialogActivity.playAnimations(2, null, null, hiddenView);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Made visible at the start so the view shows for the whole animation.
        shownView.setVisibility(View.VISIBLE);
    }
}
