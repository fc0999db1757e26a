/*
 * Completes a single-row removal started by SingleUpdateTask once the row animation ends. It
 * removes the task at the stored position from DownloadAdapter.items and cancels its notification.
 * Then it redraws, clears busy so the periodic refresh resumes, and updates the empty state and
 * tab titles.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.view.animation.Animation;

import com.dorvilin.cyjx.market.service.download.DownloadNotifier;
import com.dorvilin.cyjx.market.service.download.DownloadTask;

final class SingleRemoveAnimationListener implements Animation.AnimationListener {

    final SingleUpdateTask owner;
    final Integer position;

    SingleRemoveAnimationListener(SingleUpdateTask owner, Integer position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        try {
            // The int cast selects List.remove(int), removing by index rather than by object. An
            // out-of-range position is caught and logged, and the UI updates below still run.
            DownloadTask item = owner.owner.items.remove((int) position);
            if (item != null) {
                DownloadNotifier.cancelNotification(owner.owner.context, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.owner.notifyDataSetChanged();
        owner.owner.busy = false;
        owner.owner.notifyEmptyFragment();
        owner.owner.activity.updateTabTitles();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

}
