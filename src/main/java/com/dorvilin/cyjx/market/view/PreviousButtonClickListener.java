package com.dorvilin.cyjx.market.view;

import android.view.View;

/**
 * Goes back in the web page's history, when there is a page to go back to.
 */
final class PreviousButtonClickListener implements View.OnClickListener {
	final WebViewActivity_ activity;

	PreviousButtonClickListener(WebViewActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		}
	}
}
