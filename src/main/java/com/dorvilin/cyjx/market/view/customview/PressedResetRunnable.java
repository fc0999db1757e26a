/*
 * Clears the pressed look on a child and on the list, then posts the given PerformClickRunnable to
 * the list unless its dataChanged flag is set.
 */
package com.dorvilin.cyjx.market.view.customview;

import android.view.View;

final class PressedResetRunnable implements Runnable {

    final PLA_AbsListView listView;
    final View child;
    final PerformClickRunnable longPressRunnable;


    PressedResetRunnable(PLA_AbsListView listView, View child, PerformClickRunnable longPressRunnable) {
        this.listView = listView;
        this.child = child;
        this.longPressRunnable = longPressRunnable;
    }


    @Override
    public final void run() {
        this.child.setPressed(false);
        this.listView.setPressed(false);
        if (!this.listView.dataChanged) {
            this.listView.post(longPressRunnable);
        }

        // touchMode becomes -1 whether or not the runnable was posted.
        this.listView.touchMode = -1;
    }
}
