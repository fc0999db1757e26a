/*
 * Applies a loaded history list on the UI thread: message 0 replaces historyItems with the list in
 * msg.obj, and every message then re-syncs the history block's visibility, the adapter and the
 * loading layout with the current list.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.SearchKeyword;

import java.util.List;

final class HistoryUpdateCallback implements Handler.Callback {


    /**
     * The Fragment controller.
     */
    final SearchHistoryFragment owner;

    HistoryUpdateCallback(SearchHistoryFragment owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            // The list is replaced, not appended, so although HistoryDataCallback advances
            // pageIndex each time, only the latest page is kept.
            case 0:
                owner.historyItems.clear();
                List<SearchKeyword> temp = (List<SearchKeyword>) msg.obj;
                owner.historyItems.addAll(temp);
                break;
            default:
                break;
        }
        if (owner.historyItems.size() == 0) {
            owner.historyLayout.setVisibility(View.GONE);
        } else {
            owner.historyLayout.setVisibility(View.VISIBLE);
        }

        if (owner.historyAdapter != null) {
            owner.historyAdapter.notifyDataSetChanged();
        }

        // Content is shown when either history or the header has something; for example zero items
        // with a non-empty header still shows content, with the history block hidden.
        if (owner.historyItems.size() > 0 || (owner.headerProvider != null && !owner.headerProvider.isEmpty())) {
            owner.loadingLayout.showContent();
        } else {
            owner.loadingLayout.showEmpty();
        }
        return false;
    }
}
