/*
 * Click listener for the skip control; it leaves the splash screen at once through
 * SplashActivity.skipSplash and does not clear handler messages itself.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

/** 点击"跳过"逻辑 */
final class SplashSkipListener implements View.OnClickListener {
	/** Outer pointer. */
	final SplashActivity outer;

	SplashSkipListener(SplashActivity outer) {
		this.outer = outer;
	}

	@Override
	public final void onClick(View v) {
		outer.skipSplash();
	}
}
