/*
 * Flashes "+1" on SubjectDetailActivity_02's favoriteCountText: it sets the text, makes the view
 * visible and starts fadeAnimation, then schedules Alt2HidePlusOneTask with a delay of 500 to hide
 * it again.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.util.UIUtils;

final class Alt2ShowPlusOneTask implements Runnable {

    final SubjectDetailActivity_02 owner;

    Alt2ShowPlusOneTask(SubjectDetailActivity_02 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.favoriteCountText.setText("+1");
        owner.favoriteCountText.setVisibility(View.VISIBLE);
        owner.favoriteCountText.startAnimation(owner.fadeAnimation);
        UIUtils.runDelayed(new Alt2HidePlusOneTask(this), 500);
    }
}
