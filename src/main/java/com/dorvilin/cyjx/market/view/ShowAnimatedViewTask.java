/*
 * Shows the praise status text on the subject screen, plays the activity's fade animation on it,
 * and hides it again 500 ms later through a delayed task.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.util.UIUtils;

final class ShowAnimatedViewTask implements Runnable {
    final SubjectDetailActivity_02 activity;
    ShowAnimatedViewTask(SubjectDetailActivity_02 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.praiseStatusText.setVisibility(View.VISIBLE);
        activity.praiseStatusText.startAnimation(activity.fadeAnimation);
        UIUtils.runDelayed(new HideViewTask(this), 500);
    }
}
