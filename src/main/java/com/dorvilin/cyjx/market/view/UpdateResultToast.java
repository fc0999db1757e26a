/*
 * Shows the result of a version check that ended in onFailure. Error code 0 means the app is
 * already current, and any other code is reported as a network failure.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

/**
 * 更新结果消息
 */
final class UpdateResultToast implements Runnable {
	final UpdateCheckCallback callback;
	final int errorCode;

	UpdateResultToast(UpdateCheckCallback callback, int errorCode) {
		this.callback = callback;
		this.errorCode = errorCode;
	}

	@Override
	public final void run() {
		if (this.errorCode == 0) {
			ToastUtils.show(callback.activity, "已经是最新版本",
					true, AndroidUtil.dpToPx(callback.activity, 10.0F));
		} else {
			ToastUtils.show(callback.activity, "网络异常，访问失败...",
					true, AndroidUtil.dpToPx(callback.activity, 10.0F));
		}
		// Cleared on both branches, so every failed check releases the flag.
		callback.activity.isUpdating = false;
	}
}
