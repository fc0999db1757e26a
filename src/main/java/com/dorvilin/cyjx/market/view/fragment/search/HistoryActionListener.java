/*
 * Turns keyword events from the history view into actions on the owning SearchHistoryFragment:
 * picking a keyword launches a result search, and finishing the keyword load reveals the content
 * layout.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.content.Intent;

import com.dorvilin.cyjx.market.view.SearchResultActivity;

final class HistoryActionListener implements KeywordListener {


    /**
     * The Fragment controller.
     */
    final SearchHistoryFragment owner;

    HistoryActionListener(SearchHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onKeywordSelected(final String keyword) {
        // Request code 3 routes the result of the launched search back to the owner's
        // onActivityResult.
        Intent searchIntent = new Intent(owner.getActivity(), SearchResultActivity.class);
        searchIntent.putExtra("keyWord", keyword);
        owner.startActivityForResult(searchIntent, 3);
    }

    @Override
    public final void onKeywordsLoaded() {
        owner.loadingLayout.showContent();
    }
}
