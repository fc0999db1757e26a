/*
 * Runs on a Timer thread and posts a HideViewRunnable to the UI thread, which then hides the
 * activity's network tip view.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.UIUtils;

import java.util.TimerTask;

/**
 * 隐藏视图的Timer任务
 */
final class HideViewTimerTask extends TimerTask {
	final HomeActivity activity;

	HideViewTimerTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		UIUtils.runOnUiThread(new HideViewRunnable(this));
	}
}
