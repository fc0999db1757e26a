/*
 * Flashes "+1" on SubjectDetailActivity_01's favoriteLabel: it sets the text, shows the label and
 * starts enterAnimation, then schedules AltHidePlusOneTask with a delay of 500 to make it
 * invisible again.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.util.UIUtils;

final class AltShowPlusOneTask implements Runnable {

    final SubjectDetailActivity_01 owner;

    AltShowPlusOneTask(SubjectDetailActivity_01 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.favoriteLabel.setText("+1");
        owner.favoriteLabel.setVisibility(View.VISIBLE);
        owner.favoriteLabel.startAnimation(owner.enterAnimation);
        UIUtils.runDelayed(new AltHidePlusOneTask(this), 500);
    }
}
