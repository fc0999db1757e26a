/*
 * Shows the owning ShareResultListener's message as a toast, reading the field at run time and
 * passing 10dp converted to pixels as the last argument.
 */
package com.dorvilin.cyjx.market.view.animation;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

	final class ShowShareMessageRunnable implements Runnable{
		final ShareResultListener owner;

		ShowShareMessageRunnable(ShareResultListener owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			ToastUtils.show(owner.owner.context, owner.message, true,AndroidUtil.dpToPx(owner.owner.context, 10.0F));
		}
	}
