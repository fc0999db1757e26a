/*
 * Hides HomeActivity's loading progress; PersonalInfoCallback posts it to the UI thread when
 * personal info is empty or fails.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

/**
 * 隐藏Loading的任务
 */
final class HideLoadingTask implements Runnable {
	final PersonalInfoCallback callback;

	HideLoadingTask(PersonalInfoCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.activity.loadingProgress.setVisibility(View.GONE);
	}
}
