package com.dorvilin.cyjx.market.view;

import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the web view and sends each loaded page's title to the title handler.
 */
final class WebViewClientImpl extends WebViewClient {
	final WebViewActivity activity;

	WebViewClientImpl(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Message msg = activity.handler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("title", view.getTitle());
		msg.setData(data);
		activity.handler.sendMessage(msg);
	}
}
