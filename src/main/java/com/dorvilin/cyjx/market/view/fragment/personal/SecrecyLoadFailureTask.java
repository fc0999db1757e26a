/*
 * Posted when the settings response cannot be parsed; switches the loading layout to its error
 * view if the layout is non-null.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

final class SecrecyLoadFailureTask implements Runnable {
	final SecrecyLoadCallback callback;

	SecrecyLoadFailureTask(SecrecyLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (this.callback.fragment.loadingLayout != null) {
			this.callback.fragment.loadingLayout.showError();
		}
	}
}
