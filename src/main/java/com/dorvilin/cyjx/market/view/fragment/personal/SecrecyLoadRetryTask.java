/*
 * Posted when the settings request fails; shows the loading layout's error view when the layout is
 * non-null.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

final class SecrecyLoadRetryTask implements Runnable {
	final SecrecyLoadCallback callback;

	SecrecyLoadRetryTask(SecrecyLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (this.callback.fragment.loadingLayout != null) {
			this.callback.fragment.loadingLayout.showError();
		}
	}
}
