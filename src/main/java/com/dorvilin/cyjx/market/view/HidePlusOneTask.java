/*
 * ShowPlusOneTask schedules this with a delay of 500; it makes the "+1" favoriteCount view
 * INVISIBLE, which ends the flash.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class HidePlusOneTask implements Runnable {

    final ShowPlusOneTask owner;

    HidePlusOneTask(ShowPlusOneTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.favoriteCount.setVisibility(View.INVISIBLE);
    }
}
