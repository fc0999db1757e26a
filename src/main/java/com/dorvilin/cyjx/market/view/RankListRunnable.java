/*
 * RankCallback posts it to the UI thread with a null list on error. With a list, it replaces
 * rankList's contents and sets the loading layout to empty or hidden before notifying the adapter.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.model.AppSummary;

import java.util.List;

/**
 * Puts a ranking list on screen. A null list means the request failed.
 */
final class RankListRunnable implements Runnable {
    final RankActivity activity;
    final List<AppSummary> apps;

    RankListRunnable(RankActivity activity, List<AppSummary> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public final void run() {
        if (apps == null) {
            // On failure, rows already on screen stay. The retry page appears only when nothing
            // was loaded before.
            if (activity.rankList.isEmpty()) {
                activity.loadingLayout.showRetryView();
            }
            return;
        }
        activity.rankList.clear();
        activity.rankList.addAll(apps);
        if (activity.rankList.isEmpty()) {
            activity.loadingLayout.showEmptyView();
        } else {
            activity.loadingLayout.hideLoading();
        }
        activity.rankAdapter.notifyDataSetChanged();
    }
}
