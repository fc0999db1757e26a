/*
 * Selects mode 1 on the mode-change activity and flags it as ready to switch.
 */
package com.dorvilin.cyjx.market.view;

final class ModeOneRunnable implements Runnable {
    final ModeChangeActivity activity;

    ModeOneRunnable(ModeChangeActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        activity.selectedMode = 1;
        activity.readyToSwitch = true;
    }
}
