/*
 * Requests the next page of search results when the list footer is clicked, passing 1 to
 * requestResults, while ResultLoadingCallback passes 0 for a retry.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.view.View;

final class ResultLoadMoreListener implements View.OnClickListener {

    /**
     * The Fragment controller.
     */
    final SearchResultFragment owner;

    ResultLoadMoreListener(SearchResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // 来自底部
        SearchResultFragment.requestResults(owner, 1);
    }
}
