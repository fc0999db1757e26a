/*
 * Maps the ignore-update request outcome to the activity's handler: success sends what 1, and
 * failure sends what 3, which shows the error view when the list is empty.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

/**
 * 忽略更新的回调处理
 */
final class IgnoreUpdateCallback implements ResultCallback<Object> {
	final IgnoreUpdateActivity activity;

	IgnoreUpdateCallback(IgnoreUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object jsonObj, int statusCode) {
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public final void onFailure(int errorCode) {
		activity.handler.sendEmptyMessage(3);
	}

}
