/*
 * Retry action for the category loading layout: tapping retry calls loadCategories on
 * APPCategoryFragment again.
 */
package com.dorvilin.cyjx.market.view.fragment.applist;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

final class CategoryRefreshCallback implements LoadingLayoutUtil.LoadingCallback {
    final APPCategoryFragment fragment;

    CategoryRefreshCallback(APPCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        fragment.loadCategories();
    }
}
