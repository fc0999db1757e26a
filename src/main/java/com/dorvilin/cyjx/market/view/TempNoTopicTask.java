/*
 * Shows the holding screen's empty state when the reply parses but carries no topicinfo object.
 */
package com.dorvilin.cyjx.market.view;

final class TempNoTopicTask implements Runnable {
    final TempDataCallback outer;
    TempNoTopicTask(TempDataCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.activity.loadingLayout.showEmpty();
    }
}
