/*
 * Applies the results of dynamic-list loads to MasterDynamicFragment, on the thread of the Handler
 * this callback is attached to. A message's obj, when present, carries the summaries at index 0
 * and the matching users at index 1. msg.what picks the action: first or later page loaded, error,
 * empty, refresh with a count of new entries, refreshed-to-end tip, plain append, or one of two
 * footer states. Whatever the code, the shared tail stops the refresh animation, clears
 * isRefreshing and isLoadingMore, and notifies the adapter.
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarAreaListSummary;
import com.dorvilin.cyjx.market.service.model.MasterUser;
import com.dorvilin.cyjx.market.view.baseloading.LoadState;

import java.util.ArrayList;
import java.util.List;

final class MasterDynamicMessageHandler implements Handler.Callback {

    final MasterDynamicFragment fragment;

    /**
     * These hold the last payload received; a message without obj leaves them as they were after
     * the previous message.
     */
    List<StarAreaListSummary> dynamics;
    List<MasterUser> users;

    MasterDynamicMessageHandler(MasterDynamicFragment fragment) {
        this.fragment = fragment;
        dynamics = null;
        users = null;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Drops messages once the activity is finishing or the fragment has no activity.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return false;
        }
        if (msg.obj != null) {
            // The unchecked casts require obj to be a list whose first element is the summary list
            // and whose second is the user list.
            dynamics = ((List<List<StarAreaListSummary>>) msg.obj).get(0);
            users = ((List<List<MasterUser>>) msg.obj).get(1);
        }
        switch (msg.what) {
            case 0:
                // Page 1 replaces the old content and turns load-more back on; later pages are
                // appended.
                if (fragment.pageNumber == 1) {
                    fragment.summaries.clear();
                    fragment.users.clear();
                    fragment.listView.setLoadMoreEnabled(true);
                }
                fragment.summaries.addAll(dynamics);
                fragment.users.addAll(users);
                fragment.loadingPager.setState(LoadState.SUCCESS);
                break;
            case 1:
                fragment.loadingPager.setState(LoadState.ERROR);
                break;
            case 2:
                fragment.loadingPager.setState(LoadState.EMPTY);
                break;
            case 3:
                // pendingIds is rebuilt from the ids shown now, before they are replaced, so that
                // new ids can be told apart from old ones.
                fragment.pendingIds.clear();
                for (StarAreaListSummary starAreaListSummary : fragment.summaries) {
                    fragment.pendingIds.add(starAreaListSummary.id);
                }
                // Counts the entries that were not shown before the refresh
                int refreshNum = 0;
                List<StarAreaListSummary> tempDynamics;
                tempDynamics = new ArrayList<>();
                tempDynamics.addAll(dynamics);
                if (tempDynamics.size() > 0) {
                    // Example: shown ids 9, 8, 7 and refreshed ids 11, 10, 9, 8 give refreshNum 2.
                    for (int x = 0; x < tempDynamics.size(); x++) {
                        int id = tempDynamics.get(x).id;
                        if (!fragment.pendingIds.contains(id)) {
                            refreshNum++;
                        }
                    }
                }
                String refreshString = "刷新了" + refreshNum + "条动态";
                // The refreshed list then replaces the old one entirely rather than being merged
                // with it.
                fragment.summaries.clear();
                fragment.users.clear();

                fragment.summaries.addAll(dynamics);
                fragment.users.addAll(users);
                fragment.listView.setLoadMoreEnabled(true);
                fragment.listView.showRefreshTip(refreshString);
                break;
            case 4:
                String refreshStr = fragment.getResources().getString(R.string.refreshed_to_the_end);
                fragment.listView.showRefreshTip(refreshStr);
                break;
            case 5:
                fragment.summaries.addAll(dynamics);
                fragment.users.addAll(users);
                break;
            case 6:
                fragment.listView.setFooterProgressVisible(false);
                fragment.listView.setFooterText(fragment.context.getString(R.string.mark_title));
                break;
            case 7:
                fragment.listView.setLoadMoreEnabled(false);
                fragment.listView.setFooterText(fragment.context.getString(R.string.loading_more));
                break;
        }
        // This tail runs for every what value, unknown ones included, so neither loading flag
        // stays set once a message gets past the activity check.
        fragment.listView.stopRefresh();
        fragment.isRefreshing = false;
        fragment.isLoadingMore = false;
        fragment.adapter.notifyDataSetChanged();
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
