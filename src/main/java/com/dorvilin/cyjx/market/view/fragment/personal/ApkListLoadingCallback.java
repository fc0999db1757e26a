/*
 * Retry hook for a loading layout: when the user asks to retry, it runs the fragment's
 * installed-app load again.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil.LoadingCallback;

final class ApkListLoadingCallback implements LoadingCallback {
	final ApkListFragment fragment;

	ApkListLoadingCallback(ApkListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRetry() {
		this.fragment.loadInstalledApps();
	}
}
