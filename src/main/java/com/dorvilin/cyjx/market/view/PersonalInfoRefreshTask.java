/*
 * On the UI thread, redraws HomeActivity's user info from the personalInfo that
 * PersonalInfoCallback stored, then hides the loading progress.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

/**
 * 个人信息刷新任务
 */
final class PersonalInfoRefreshTask implements Runnable {
	final PersonalInfoCallback callback;

	PersonalInfoRefreshTask(PersonalInfoCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.activity.updateUserInfoView();
		callback.activity.loadingProgress.setVisibility(View.GONE);
	}
}
