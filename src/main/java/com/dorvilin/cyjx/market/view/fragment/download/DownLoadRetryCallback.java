/*
 * Retry handler for the download page's loading layout; a retry just rebuilds the task list
 * through refreshList.
 */
package com.dorvilin.cyjx.market.view.fragment.download;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

/**
 * 下载界面的加载状态界面点击重试接口调用
 */
final class DownLoadRetryCallback implements LoadingLayoutUtil.LoadingCallback {
	final DownLoadFragment fragment;

	DownLoadRetryCallback(DownLoadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRetry() {
		this.fragment.refreshList();
	}
}
