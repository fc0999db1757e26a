/*
 * UI-thread update after a followed (status 1) row is unfollowed: it sets status 0, shown as the
 * blue follow label, drops the follower count by one and redraws.
 */
package com.dorvilin.cyjx.market.view.adapter;

final class ResetFollowStateRunnable implements Runnable {
    final UnfollowCallback owner;

    ResetFollowStateRunnable(UnfollowCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.adapter.items.get(owner.adapter.selectedPosition).relStatus = 0;
        owner.adapter.items.get(owner.adapter.selectedPosition).followerCount--;
        owner.adapter.notifyDataSetChanged();
    }
}
