/*
 * Runnable that updates the follow state of the item at the adapter's selectedPosition, reached
 * through the FollowCallback's owner chain. A relStatus of 2 becomes 3 and a relStatus of 0
 * becomes 1; any other value is left alone. It then raises followerCount by one and refreshes the
 * adapter.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.service.model.UserAttention;

final class FollowStateTask implements Runnable {

    final FollowCallback owner;

    FollowStateTask(FollowCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        if(this.owner.owner.adapter.items.get(this.owner.owner.adapter.selectedPosition).relStatus == 2) {
            this.owner.owner.adapter.items.get(this.owner.owner.adapter.selectedPosition).relStatus = 3;
        } else if(this.owner.owner.adapter.items.get(this.owner.owner.adapter.selectedPosition).relStatus == 0) {
            this.owner.owner.adapter.items.get(this.owner.owner.adapter.selectedPosition).relStatus = 1;
        }

        // The follower count rises on every run, even when relStatus matched neither case.
        UserAttention attention = this.owner.owner.adapter.items.get(this.owner.owner.adapter.selectedPosition);
        ++attention.followerCount;
        // Adapter refreshes belong on the main thread, so this task must run there.
        this.owner.owner.adapter.notifyDataSetChanged();
    }

}
