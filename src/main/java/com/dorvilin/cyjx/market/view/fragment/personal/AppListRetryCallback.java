/*
 * Retry hook for the loading layout that asks the fragment to load its next page.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil.LoadingCallback;

final class AppListRetryCallback implements LoadingCallback {
    final AppListFragment fragment;

    AppListRetryCallback(AppListFragment owner) {
	this.fragment = owner;
    }

    @Override
    public final void onRetry() {
	this.fragment.loadNextPage();
    }
}
