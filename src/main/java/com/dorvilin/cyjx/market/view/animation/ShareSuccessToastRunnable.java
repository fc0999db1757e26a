package com.dorvilin.cyjx.market.view.animation;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

	/**
	 * Posted by ShareCallback.onSuccess. It shows the fixed success text on the UI thread.
	 */
	final class ShareSuccessToastRunnable implements Runnable{
		final ShareCallback owner;

		ShareSuccessToastRunnable(ShareCallback owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			ToastUtils.show(owner.owner.context, "分享成功", true,AndroidUtil.dpToPx(owner.owner.context, 10.0F));
		}
	}
