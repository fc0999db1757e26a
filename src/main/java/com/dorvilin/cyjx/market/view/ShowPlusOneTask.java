/*
 * Flashes "+1" on SubjectDetailActivity's favoriteCount: it sets the text, shows the view and
 * starts praiseAnimation, then schedules HidePlusOneTask with a delay of 500 to hide it.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.util.UIUtils;

final class ShowPlusOneTask implements Runnable {

    final SubjectDetailActivity owner;

    ShowPlusOneTask(SubjectDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.favoriteCount.setText("+1");
        owner.favoriteCount.setVisibility(View.VISIBLE);
        owner.favoriteCount.startAnimation(owner.praiseAnimation);
        UIUtils.runDelayed(new HidePlusOneTask(this), 500);
    }
}
