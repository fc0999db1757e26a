/*
 * Click handler that calls the fragment's requestPage with argument 1. Unlike the loading-layout
 * retry, it does not reset pageIndex first.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.view.View;

final class SearchResultRetryListener implements View.OnClickListener {
    final GetAppSearchResultFragment fragment;

    SearchResultRetryListener(GetAppSearchResultFragment getAppSearchResultFragment) {
        this.fragment = getAppSearchResultFragment;
    }

    @Override
    public final void onClick(View view) {
        GetAppSearchResultFragment.requestPage(this.fragment, 1);
    }
}
