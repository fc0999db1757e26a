/*
 * Each click toggles the web view screen's bottom bar through the activity's tap toggle method.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class RetryClickListener2 implements View.OnClickListener {
	final WebViewActivity activity;
	RetryClickListener2(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.toggleBottomBarOnTap();
	}
}
