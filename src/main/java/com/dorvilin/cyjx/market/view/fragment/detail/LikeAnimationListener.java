/*
 * Shows the like float hint while its animation runs and hides it when the animation ends.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.view.View;
import android.view.animation.Animation;

final class LikeAnimationListener implements Animation.AnimationListener {
    final CommentsFragment fragment;
    final CommentViewHolder holder;

    LikeAnimationListener(CommentsFragment fragment, CommentViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.holder.floatHint.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the hint's space in the layout, so the row does not shift when it
        // disappears.
        this.holder.floatHint.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
