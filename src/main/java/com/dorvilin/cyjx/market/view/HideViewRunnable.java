/*
 * Hides HomeActivity's network tip view; HideViewTimerTask posts it to the UI thread because views
 * are changed only there.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

/**
 * 隐藏视图的Runnable
 */
final class HideViewRunnable implements Runnable {
	final HideViewTimerTask task;

	HideViewRunnable(HideViewTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.networkTipView.setVisibility(View.GONE);
	}
}
