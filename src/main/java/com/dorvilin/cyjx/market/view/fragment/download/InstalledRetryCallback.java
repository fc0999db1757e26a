/*
 * Retry handler for the installed page's loading layout; retrying rebuilds the list from the
 * UserAccount package maps through refreshList.
 */
package com.dorvilin.cyjx.market.view.fragment.download;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

/**
 * 已安装界面的加载状态界面点击重试接口调用
 */
final class InstalledRetryCallback implements LoadingLayoutUtil.LoadingCallback {
    final InstalledFragment fragment;

    InstalledRetryCallback(InstalledFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        this.fragment.refreshList();
    }
}
