/*
 * Closes the web view screen at once, skipping any page history the back button would walk
 * through.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {
	final WebViewActivity activity;
	CloseClickListener2(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
