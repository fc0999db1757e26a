package com.dorvilin.cyjx.market.view.animation;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

	/**
	 * Posted by ShareCallback.onFailure. It shows a fixed text on the UI thread.
	 */
	final class ShareSuccessFallbackRunnable implements Runnable{
		final ShareCallback owner;

		ShareSuccessFallbackRunnable(ShareCallback owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			ToastUtils.show(owner.owner.context, "分享成功", true,
					AndroidUtil.dpToPx(owner.owner.context, 10.0F));
		}
	}
