/*
 * Switches the detail page's loading layout to its error view; AppDetailLoadCallback posts it to
 * the UI thread after a request or parse failure.
 */
package com.dorvilin.cyjx.market.view;

final class ShowErrorRunnable implements Runnable {
	final AppDetailLoadCallback parent;

	ShowErrorRunnable(AppDetailLoadCallback appdetailloadcallback) {
		parent = appdetailloadcallback;
	}

	@Override
	public final void run() {
		parent.activity.loadingLayout.showError();
	}
}
