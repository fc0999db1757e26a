/*
 * Applies a ranking list on the UI thread. It refills appList in place, shows the empty view or
 * hides loading, and notifies the adapter. It then clears the one-shot refreshing and initialLoad
 * flags after acting on them and dismisses the loading dialog.
 */
package com.dorvilin.cyjx.market.view.fragment.applist;

import java.util.List;

final class RankingUpdateRunnable implements Runnable {

    final APPRankingFragment fragment;
    final List apps;

    RankingUpdateRunnable(APPRankingFragment appRankingFragment, List list) {
        this.fragment = appRankingFragment;
        this.apps = list;
    }

    @Override
    public final void run() {
        fragment.appList.clear();
        fragment.appList.addAll(apps);

        // A list emptied by excludeNonUpdatable also ends here as the empty view.
        if (fragment.appList.size() == 0) {
            fragment.loadingHelper.showEmptyView();
        } else {
            fragment.loadingHelper.hideLoading();
        }
        fragment.adapter.notifyDataSetChanged();

        if (fragment.refreshing) {
            fragment.listView.scrollToItemDelayed("刷新成功");
            fragment.refreshing = false;
        }

        if (fragment.initialLoad) {
            fragment.listView.scrollToTop();
            fragment.initialLoad = false;
        }
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }

    }
}
