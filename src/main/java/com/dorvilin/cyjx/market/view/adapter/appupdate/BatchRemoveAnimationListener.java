/*
 * Finishes a batch removal started by BatchUpdateTask once the removal animation ends. It drops
 * every selected task from the DownloadAdapter list, then refreshes the empty state, the rows, the
 * check state and the tab titles. Last, it clears busy so the periodic row refresh resumes.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.view.animation.Animation;

final class BatchRemoveAnimationListener implements Animation.AnimationListener {

    final BatchUpdateTask owner;

    BatchRemoveAnimationListener(BatchUpdateTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.owner.items.removeAll(owner.selectedItems);
        owner.owner.notifyEmptyFragment();
        owner.owner.notifyDataSetChanged();
        owner.owner.refreshCheckState();
        owner.owner.activity.updateTabTitles();
        owner.owner.busy = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

}
