/*
 * Retry action for the result screen's loading layout. It sets the fragment's pageIndex back to 1,
 * then calls requestPage with argument 0 to fetch results again.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

final class SearchResultLoadingCallback implements LoadingLayoutUtil.LoadingCallback {
    final GetAppSearchResultFragment fragment;

    SearchResultLoadingCallback(GetAppSearchResultFragment getAppSearchResultFragment) {
        this.fragment = getAppSearchResultFragment;
    }

    @Override
    public final void onRetry() {
        this.fragment.pageIndex = 1;
        GetAppSearchResultFragment.requestPage(this.fragment, 0);
    }
}
