/*
 * Binds the parsed AppDetail to the page and then reveals the content, so the content appears only
 * after binding; AppDetailLoadCallback posts it after a successful parse.
 */
package com.dorvilin.cyjx.market.view;

final class UpdateDetailRunnable implements Runnable {
	final AppDetailLoadCallback parent;

	UpdateDetailRunnable(AppDetailLoadCallback appdetailloadcallback) {
		parent = appdetailloadcallback;
	}

	@Override
	public final void run() {
		parent.activity.bindAppDetail(parent.activity.appDetail);
		parent.activity.loadingLayout.showContent();
	}
}
