/*
 * Hides SubjectDetailActivity_01's favoriteText with GONE, so the view leaves the layout instead
 * of leaving blank space.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class AltHideIndicatorTask implements Runnable {

    final SubjectDetailActivity_01 owner;

    AltHideIndicatorTask(SubjectDetailActivity_01 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.favoriteText.setVisibility(View.GONE);
    }
}
