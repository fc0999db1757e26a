/*
 * Increments the summary's transferredcnt and shows the new value, e.g. 4 becomes "5", in
 * whichever holder the owning ShareResultCallback was built with.
 */
package com.dorvilin.cyjx.market.view.adapter;

final class TransferCountUpdater implements Runnable {
    final ShareResultCallback owner;

    TransferCountUpdater(ShareResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.isItemHolder) {
            owner.holder.transferCount.setText(String.valueOf(owner.summary.transferredcnt += 1));
        } else {
            owner.moodHolder.transferCount.setText(String.valueOf(owner.summary.transferredcnt += 1));
        }
    }
}
