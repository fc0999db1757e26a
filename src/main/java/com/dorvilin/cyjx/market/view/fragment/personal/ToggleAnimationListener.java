package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.animation.Animation;

/**
 * Marks the thumb with the new checked state once its slide has finished.
 */
final class ToggleAnimationListener implements Animation.AnimationListener {
    final ToggleSwitchListener listener;
    final boolean checked;

    ToggleAnimationListener(ToggleSwitchListener listener, boolean checked) {
        this.listener = listener;
        this.checked = checked;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        listener.thumbView.setSelected(checked);
    }
}
