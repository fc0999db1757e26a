/*
 * Finishes a successful server restore on the UI thread. It closes the dialog, slides the row out,
 * then re-adds the app to the update tasks through cacheIgnoredItem.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

final class RestoreSuccessRunnable implements Runnable {

    final RestoreCallback owner;

    RestoreSuccessRunnable(RestoreCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.owner.dialog != null) {
            owner.owner.dialog.dismiss();
        }
        owner.owner.slideOutView(owner.view, owner.position);
        IgnoreUpdateAdapter.cacheIgnoredItem(owner.item);
    }

}
