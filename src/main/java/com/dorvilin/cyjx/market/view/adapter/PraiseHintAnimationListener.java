/*
 * Reads the hint through the PraiseClickListener's holder when the animation ends. So it hides the
 * hint of the row that holder shows at that moment.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the praise hint of a recommend row once its slide animation ends.
 */
final class PraiseHintAnimationListener implements Animation.AnimationListener {
    final PraiseClickListener listener;

    PraiseHintAnimationListener(PraiseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE leaves the row's layout unchanged.
        listener.holder.hintText.setVisibility(View.INVISIBLE);
    }
}
