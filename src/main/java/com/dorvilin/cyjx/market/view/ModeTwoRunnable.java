/*
 * Selects mode 2 on the mode-change activity and sets readyToSwitch; mode 2 is the one
 * AvatarDecodeTask shows the blurred skin for.
 */
package com.dorvilin.cyjx.market.view;

final class ModeTwoRunnable implements Runnable {
    final ModeChangeActivity activity;

    ModeTwoRunnable(ModeChangeActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        activity.selectedMode = 2;
        activity.readyToSwitch = true;
    }
}
