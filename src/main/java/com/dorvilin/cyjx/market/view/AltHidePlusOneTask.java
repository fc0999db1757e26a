/*
 * AltShowPlusOneTask schedules this with a delay of 500; it makes the "+1" favoriteLabel
 * INVISIBLE, and the layout does not shift.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class AltHidePlusOneTask implements Runnable {

    final AltShowPlusOneTask owner;

    AltHidePlusOneTask(AltShowPlusOneTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.favoriteLabel.setVisibility(View.INVISIBLE);
    }
}
