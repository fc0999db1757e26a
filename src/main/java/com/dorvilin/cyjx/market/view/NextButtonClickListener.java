package com.dorvilin.cyjx.market.view;

import android.view.View;

/**
 * Goes forward in the web page's history, when there is a page to go to.
 */
final class NextButtonClickListener implements View.OnClickListener {
	final WebViewActivity_ activity;

	NextButtonClickListener(WebViewActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.webView.canGoForward()) {
			activity.webView.goForward();
		}
	}
}
