/*
 * Selecting a history keyword asks the hosting AppSearchActivity to show results for it. Finishing
 * the keyword load switches the loading layout to its content.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import com.dorvilin.cyjx.market.view.AppSearchActivity;

final class SearchHistoryActionListener implements KeywordListener {
    final GetAppSearchHistoryFragment fragment;

    SearchHistoryActionListener(GetAppSearchHistoryFragment getAppSearchHistoryFragment) {
        this.fragment = getAppSearchHistoryFragment;
    }

    @Override
    public final void onKeywordSelected(String keyword) {
        ((AppSearchActivity) this.fragment.getActivity()).showSearchResult(keyword);
    }

    @Override
    public final void onKeywordsLoaded() {
        this.fragment.loadingLayout.showContent();
    }
}
