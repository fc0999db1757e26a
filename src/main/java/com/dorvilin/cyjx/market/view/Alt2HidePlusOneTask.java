/*
 * Alt2ShowPlusOneTask schedules this with a delay of 500; it makes the "+1" favoriteCountText
 * INVISIBLE and keeps its layout space.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class Alt2HidePlusOneTask implements Runnable {

    final Alt2ShowPlusOneTask owner;

    Alt2HidePlusOneTask(Alt2ShowPlusOneTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.favoriteCountText.setVisibility(View.INVISIBLE);
    }
}
