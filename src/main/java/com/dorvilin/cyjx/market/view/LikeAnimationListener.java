/*
 * Drives the visible side effects of the like animation: the praise label shows while it runs and
 * hides at its end.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;
import android.view.animation.Animation;

final class LikeAnimationListener implements Animation.AnimationListener {

    LikeAnimationListener(SubjectCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.praiseLabel.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.praiseLabel.setVisibility(View.VISIBLE);
        // Bumps the displayed count by one before the request result is known, e.g. "7" becomes
        // "8"; LikeFailedRunnable subtracts it back on failure.
        activity.praiseCountView.setText(""
                + (1 + Integer.parseInt(activity.praiseCountView.getText().toString())));
    }

    final SubjectCommentActivity activity;
}
