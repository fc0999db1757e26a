/*
 * Applies a final visibility to a view once its animation ends: VISIBLE when visible is true,
 * otherwise GONE, which also frees its layout space.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;
import android.view.animation.Animation;

final class VisibilityAnimationListener implements Animation.AnimationListener {

    final boolean visible;
    final View target;
    final DownLoadCenterActivity activity;
    VisibilityAnimationListener(DownLoadCenterActivity activity,boolean visible, View target) {
        this.activity = activity;
        this.visible = visible;
        this.target = target;
    }

    /**
     * Nothing changes at start or repeat, so the target keeps its current visibility while the
     * animation runs.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        // NO-OP
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (visible) {
            target.setVisibility(View.VISIBLE);
        } else {
            target.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // NO-OP
    }

}
