/*
 * Runs activity.updateUtils.download() on its own thread, doing the same work as
 * ForcedUpdateDownloadThread.
 */
package com.dorvilin.cyjx.market.view;

final class ForcedUpdateStartThread extends Thread {
    final ForcedUpdatingActivity activity;
    ForcedUpdateStartThread(ForcedUpdatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateUtils.download();
    }
}
