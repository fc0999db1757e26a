/*
 * Result callback for submitting a comment that posts a success or a failure toast to the UI
 * thread; notifyResult only keeps the flag given to the constructor.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class CommentSubmitCallback implements ResultCallback {
	final AppDetailActivity activity;
	boolean notifyResult = false;

	@Override
	public final void onSuccess(Object result, int tag) {
		UIUtils.runOnUiThread(new CommentSuccessToast(this));
	}

	public CommentSubmitCallback(AppDetailActivity activity,boolean need) {
		this.activity = activity;
		this.notifyResult = need;
	}

	@Override
	public final void onError(int tag) {
		UIUtils.runOnUiThread(new CommentFailureToast(this));
	}
}
