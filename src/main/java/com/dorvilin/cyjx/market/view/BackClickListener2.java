/*
 * Back button for the web view screen: it steps back through page history and closes the screen
 * only when no history remains.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
	final WebViewActivity activity;
	BackClickListener2(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
