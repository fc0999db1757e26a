/*
 * Reports a version check result to HomeActivity on the UI thread. Success shows the update dialog
 * through ShowAlertRunnable, and failure shows a toast through UpdateResultToast with the error
 * code; both paths clear isUpdating.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * 检查版本更新的回调函数处理
 */
final class UpdateCheckCallback implements ResultCallback {
	final HomeActivity activity;

	UpdateCheckCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result, int statusCode) {
		UIUtils.runOnUiThread(new ShowAlertRunnable(this));
	}

	@Override
	public final void onFailure(int errorCode) {
		UIUtils.runOnUiThread(new UpdateResultToast(this, errorCode));
	}
}
