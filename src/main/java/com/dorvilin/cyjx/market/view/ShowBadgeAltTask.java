/*
 * Shows SubjectDetailActivity_01's shareText, starts enterAnimation on it, then schedules
 * HideBadgeAltTask with a delay of 500 to make it invisible again.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.util.UIUtils;

final class ShowBadgeAltTask implements Runnable {

    final SubjectDetailActivity_01 owner;

    ShowBadgeAltTask(SubjectDetailActivity_01 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.shareText.setVisibility(View.VISIBLE);
        owner.shareText.startAnimation(owner.enterAnimation);
        UIUtils.runDelayed(new HideBadgeAltTask(this), 500);
    }
}
