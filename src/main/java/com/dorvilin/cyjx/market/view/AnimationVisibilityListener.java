/*
 * Applies a visibility choice fixed at construction to the activity's edit bar once an animation
 * finishes; start and repeat events are ignored.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画结束后控制可见性
 */
final class AnimationVisibilityListener implements Animation.AnimationListener {
    final PersonalMessageCenterActivity activity;
    boolean visible;

    AnimationVisibilityListener(PersonalMessageCenterActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Set only at the end, so the bar stays in layout while it animates; true shows it and
        // false removes it from layout.
        activity.editBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
