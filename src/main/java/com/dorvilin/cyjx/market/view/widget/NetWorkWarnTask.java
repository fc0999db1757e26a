package com.dorvilin.cyjx.market.view.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Puts the network warning at the top of the window, once.
 */
final class NetWorkWarnTask implements Runnable {
	final NetWorkWarn owner;

	NetWorkWarnTask(NetWorkWarn owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.getParent() != null) {
			return;
		}
		if (owner.windowManager == null) {
			owner.windowManager = (WindowManager) owner.getContext()
					.getSystemService(Context.WINDOW_SERVICE);
		}
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP;
		owner.windowManager.addView(owner, params);
	}
}
