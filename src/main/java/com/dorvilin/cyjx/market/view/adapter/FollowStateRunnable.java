/*
 * UI-thread update after a mutual (status 3) row is unfollowed: it sets status 2, which getView
 * shows as the follow label, drops the follower count by one and redraws.
 */
package com.dorvilin.cyjx.market.view.adapter;

final class FollowStateRunnable implements Runnable {
    final UnfollowCallback owner;

    FollowStateRunnable(UnfollowCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.adapter.items.get(owner.adapter.selectedPosition).relStatus = 2;
        owner.adapter.items.get(owner.adapter.selectedPosition).followerCount--;
        owner.adapter.notifyDataSetChanged();
    }
}
