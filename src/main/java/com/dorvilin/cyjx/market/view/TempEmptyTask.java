/*
 * Shows the holding screen's empty state on the UI thread when the topic reply is empty.
 */
package com.dorvilin.cyjx.market.view;

final class TempEmptyTask implements Runnable {
    final TempDataCallback outer;
    TempEmptyTask(TempDataCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.activity.loadingLayout.showEmpty();
    }
}
