/*
 * Handles the messages HistoryDataCallback posts to deleteHandler when a history load fails,
 * choosing between hidden history, the empty state and the content view.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class HistoryMessageCallback implements Handler.Callback {

    /**
     * The Fragment controller.
     */
    final SearchHistoryFragment owner;

    HistoryMessageCallback(SearchHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Case 0 means there are no history items, so the history block is hidden and the page is
        // empty unless the header provider still has something to show.
        switch (msg.what) {
            case 0:
                owner.historyLayout.setVisibility(View.GONE);
                if (owner.headerProvider == null || owner.headerProvider.isEmpty()) {
                    owner.loadingLayout.showEmpty();
                } else {
                    owner.loadingLayout.showContent();
                }
                break;
            case 1:
                // Case 1 reaches showContent when items exist or when the header provider has
                // content; only an empty list with no header content breaks early on showEmpty.
                if (owner.historyItems.size() > 0) {
                    owner.historyLayout.setVisibility(View.VISIBLE);
                } else if (owner.headerProvider == null || owner.headerProvider.isEmpty()) {
                    owner.loadingLayout.showEmpty();
                    break;
                }
                owner.loadingLayout.showContent();
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
