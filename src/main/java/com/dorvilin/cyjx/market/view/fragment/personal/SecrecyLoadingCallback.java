/*
 * Retry hook for the security settings loading layout: a retry runs the fragment's
 * loadSecrecySettings request again.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil.LoadingCallback;

final class SecrecyLoadingCallback implements LoadingCallback {
	final SecrecySettingsFragment fragment;

	SecrecyLoadingCallback(SecrecySettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRetry() {
		this.fragment.loadSecrecySettings();
	}
}
