/*
 * Toasts the map's "msg" entry, which must be present because toString is called on it. When that
 * text equals the fixed success text and the helper has an adapter, the adapter's onComplete is
 * called with null, -1 and null.
 */
package com.dorvilin.cyjx.market.view.animation;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

import java.util.Map;

	final class ShareMessageToastRunnable implements Runnable {

		final ShareMessageHandler owner;
		final Map map;

		ShareMessageToastRunnable(ShareMessageHandler owner, Map map) {
			this.owner = owner;
			this.map = map;
		}

		@Override
		public void run() {
			ToastUtils.show(ContextUtil.getContext(), map.get("msg").toString(), true,
					AndroidUtil.dpToPx(ContextUtil.getContext(), 10.0F));
			if ("分享成功".equals(map.get("msg").toString()) && owner.owner.adapter != null) {
				owner.owner.adapter.onComplete(null, -1, null);
			}
		}
	}
