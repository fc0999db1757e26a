/*
 * Starts the slide-out removal of a tapped history row on the owning fragment.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.view.View;

final class HistoryItemClickListener implements ItemClickListener {


    /**
     * The Fragment controller.
     */
    final SearchHistoryFragment owner;

    HistoryItemClickListener(SearchHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(View v, int position) {
        // Positions at or past the end of historyItems are ignored, as is any tap before the
        // adapter exists, so slideOutItem only sees an index that exists.
        if (owner.historyItems.size() > position) {
            if (owner.historyAdapter != null) {
                // 执行删除动画
                SearchHistoryFragment.slideOutItem(owner, v, position);
            }
        }
    }
}
