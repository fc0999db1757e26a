/*
 * Runs activity.updateUtils.download() on a new thread so the download does not block the caller's
 * thread.
 */
package com.dorvilin.cyjx.market.view;

final class ForcedUpdateDownloadThread extends Thread{
    final ForcedUpdatingActivity activity;
    ForcedUpdateDownloadThread(ForcedUpdatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateUtils.download();
    }
}
