/*
 * Handles the reply to the post-content request sent by ShareSendClickListener. On success or
 * failure, it dismisses the shared loading dialog if one exists, then posts a toast runnable to
 * the UI thread.
 */
package com.dorvilin.cyjx.market.view.animation;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class ShareCallback implements ResultCallback{
		final ShareSendClickListener owner;

		ShareCallback(ShareSendClickListener owner) {
			this.owner = owner;
		}

		@Override
		public void onSuccess(Object result, int type) {
			if (owner.owner.shareDialog != null) {
				owner.owner.shareDialog.dismiss();
			}
			UIUtils.runOnUiThread(new ShareSuccessToastRunnable(this));
		}

		@Override
		public void onFailure(int type) {
			if (owner.owner.shareDialog != null) {
				owner.owner.shareDialog.dismiss();
			}
			UIUtils.runOnUiThread(new ShareSuccessFallbackRunnable(this));
		}
	}
