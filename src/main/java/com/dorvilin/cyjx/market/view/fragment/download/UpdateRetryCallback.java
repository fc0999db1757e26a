/*
 * Retry handler for the update page's loading layout; refreshList either refetches updates or
 * reposts message 3 when the cache is already filled.
 */
package com.dorvilin.cyjx.market.view.fragment.download;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

/**
 * 更新界面的加载状态界面点击重试接口调用
 *
 */
final class UpdateRetryCallback implements LoadingLayoutUtil.LoadingCallback {
    final UpdateFragment fragment;

    UpdateRetryCallback(UpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        this.fragment.refreshList();
    }
}
