/*
 * A retry tapped in the loading layout calls loadHomeData, passing load type 4.
 */
package com.dorvilin.cyjx.market.view.fragment;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

final class HomeLoadingCallback implements LoadingLayoutUtil.LoadingCallback {
    final HomeFragment fragment;

    HomeLoadingCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
    	fragment.loadHomeData(4);
    }
}
