/*
 * Shows SubjectDetailActivity's praiseLabel, starts praiseAnimation on it, then schedules
 * HideBadgeTask with a delay of 500 to make it invisible again.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.util.UIUtils;

final class ShowBadgeTask implements Runnable {

    final SubjectDetailActivity owner;

    ShowBadgeTask(SubjectDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.praiseLabel.setVisibility(View.VISIBLE);
        owner.praiseLabel.startAnimation(owner.praiseAnimation);
        UIUtils.runDelayed(new HideBadgeTask(this), 500);
    }
}
