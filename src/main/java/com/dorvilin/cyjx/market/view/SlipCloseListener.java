/*
 * Calls DetailActivity's closeWithTransition when a right slip is reported, so the gesture closes
 * the screen with its transition.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.RightSlipListner;

final class SlipCloseListener implements RightSlipListner {
    final DetailActivity activity;

    SlipCloseListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public final void onRightSlip() {
        this.activity.closeWithTransition();
    }
}
