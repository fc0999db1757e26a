/*
 * Result callback for a follow request. Success sets hasAttentioned and posts
 * FollowSuccessRunnable to the UI thread. A failure with error type 21 is handled the same way
 * through FollowSuccessRunnable2, and all other failures are ignored.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * 明星中心关注回调
 * 
 */
final class StarFollowCallback implements ResultCallback {
	/** Outer pointer. */
	final StarCenterActivity outer;

	StarFollowCallback(StarCenterActivity outer) {
		this.outer = outer;
	}

	@Override
	public final void onSuccess(Object resultEntity, int mark) {
		// 修改内存中关注数据和ui显示
		outer.hasAttentioned = true;
		// The flag is set here directly; the widgets are changed only inside the posted runnable
		// on the UI thread.
		UIUtils.runOnUiThread(new FollowSuccessRunnable(this));
	}

	@Override
	public final void onFailure(int errorType) {
		if (errorType == 21) {
			// 修改内存中关注数据和ui显示
			outer.hasAttentioned = true;
			UIUtils.runOnUiThread(new FollowSuccessRunnable2(this));
		}
	}
}
