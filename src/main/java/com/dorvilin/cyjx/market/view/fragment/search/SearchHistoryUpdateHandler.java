/*
 * Applies a loaded keyword list to the history screen. what 0 replaces the contents of
 * historyItems with the list in msg.obj, while any other what only refreshes the views. Afterwards
 * the history block is shown or hidden by whether items remain, the adapter is notified if it
 * exists, and the loading layout shows its content.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class SearchHistoryUpdateHandler implements Handler.Callback {
    final GetAppSearchHistoryFragment fragment;

    SearchHistoryUpdateHandler(GetAppSearchHistoryFragment getAppSearchHistoryFragment) {
        this.fragment = getAppSearchHistoryFragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Clearing and refilling keeps the same list object, which is the one the other
                // history classes read.
                this.fragment.historyItems.clear();
                this.fragment.historyItems.addAll((List) msg.obj);
                break;
        }
        if (this.fragment.historyItems.size() == 0) {
            this.fragment.historyLayout.setVisibility(View.GONE);
        } else {
            this.fragment.historyLayout.setVisibility(View.VISIBLE);
        }
        if (this.fragment.historyAdapter != null) {
            this.fragment.historyAdapter.notifyDataSetChanged();
        }
        this.fragment.loadingLayout.showContent();
        return false;
    }
}
