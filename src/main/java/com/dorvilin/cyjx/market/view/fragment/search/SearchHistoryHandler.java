/*
 * Decides what the history screen shows once a load has ended. what 0 hides the history block.
 * what 1 shows the block and its content when historyItems is non-empty. In every other case the
 * loading layout shows its empty state, unless the header provider has content, in which case it
 * shows the content.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SearchHistoryHandler implements Handler.Callback {
    final GetAppSearchHistoryFragment fragment;

    SearchHistoryHandler(GetAppSearchHistoryFragment getAppSearchHistoryFragment) {
        this.fragment = getAppSearchHistoryFragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Any other what value changes nothing.
        switch (msg.what) {
            case 0:
                this.fragment.historyLayout.setVisibility(View.GONE);
                if (this.fragment.headerProvider == null || this.fragment.headerProvider.isEmpty()) {
                    this.fragment.loadingLayout.showEmpty();
                    break;
                } else {
                    this.fragment.loadingLayout.showContent();
                    break;
                }
            case 1:
                if (this.fragment.historyItems.size() > 0) {
                    this.fragment.historyLayout.setVisibility(View.VISIBLE);
                    this.fragment.loadingLayout.showContent();
                    break;
                } else if (this.fragment.headerProvider == null || this.fragment.headerProvider.isEmpty()) {
                    this.fragment.loadingLayout.showEmpty();
                    break;
                } else {
                    this.fragment.loadingLayout.showContent();
                    break;
                }
        }
        // Returning false lets the Handler's own handleMessage run afterwards as well.
        return false;
    }
}
