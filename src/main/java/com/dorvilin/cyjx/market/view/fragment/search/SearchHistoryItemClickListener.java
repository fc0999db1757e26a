/*
 * A click on a history row starts that entry's animated removal through slideOutItem.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.view.View;

final class SearchHistoryItemClickListener implements ItemClickListener {
    final GetAppSearchHistoryFragment fragment;

    SearchHistoryItemClickListener(GetAppSearchHistoryFragment getAppSearchHistoryFragment) {
        this.fragment = getAppSearchHistoryFragment;
    }

    @Override
    public final void onItemClick(View view, int position) {
        // The guard skips a stale position that is past the end of historyItems, and a click that
        // arrives before the adapter exists.
        if (this.fragment.historyItems.size() > position && this.fragment.historyAdapter != null) {
            GetAppSearchHistoryFragment.slideOutItem(this.fragment, view, position);
        }
    }
}
