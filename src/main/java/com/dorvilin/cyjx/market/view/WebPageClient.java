package com.dorvilin.cyjx.market.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link of the page inside the web view.
 */
final class WebPageClient extends WebViewClient {
	final WebViewActivity_ activity;

	WebPageClient(WebViewActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
