/*
 * When the loading layout asks to retry, reloads the ignored updates through
 * IgnoreUpdateActivity.loadIgnoredUpdates.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil.LoadingCallback;

/**
 * 加载被忽略的更新列表
 */
final class IgnoreUpdateLoadingCallback implements LoadingCallback {
	final IgnoreUpdateActivity activity;

	IgnoreUpdateLoadingCallback(IgnoreUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRetry() {
		activity.loadIgnoredUpdates();
	}
}
