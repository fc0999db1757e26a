/*
 * Runs on the UI thread after a successful server ignore, sliding out the callback's row view for
 * its app.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

final class IgnoreRefreshTask implements Runnable {

    final IgnoreAddCallback callback;

    IgnoreRefreshTask(IgnoreAddCallback ping) {
        this.callback = ping;
    }

    @Override
    public final void run() {
        this.callback.adapter.animateRemove(this.callback.view, this.callback.app);
    }
}//IgnoreRefreshTask.java
