/*
 * Hides the praise status text again after the show task's delay, keeping its layout space with
 * INVISIBLE.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class HideViewTask implements Runnable {
    final ShowAnimatedViewTask outer;
    HideViewTask(ShowAnimatedViewTask outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.activity.praiseStatusText.setVisibility(View.INVISIBLE);
    }
}
