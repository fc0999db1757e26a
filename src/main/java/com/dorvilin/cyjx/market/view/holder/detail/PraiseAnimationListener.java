/*
 * Listens to the like animation started by CommentHolder. The praise count is raised by one as the
 * animation starts, before the server answers, and the animated view is hidden again when it ends;
 * PraiseFailRunnable lowers the count if the request fails.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.view.View;
import android.view.animation.Animation;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.UIUtils;

final class PraiseAnimationListener implements Animation.AnimationListener {
    final CommentHolder holder;

    PraiseAnimationListener(CommentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        holder.likeAnimView.setVisibility(View.VISIBLE);
        holder.currentReview.praisecount++;
        holder.likeCountView.setText(holder.currentReview.praisecount + "");
        holder.likeCountView.setTextColor(UIUtils
                .getColor(R.color.theme_red));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.likeAnimView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
