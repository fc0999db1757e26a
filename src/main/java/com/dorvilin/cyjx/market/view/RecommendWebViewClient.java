/*
 * Keeps every link opened in the recommendation web view inside that same view and logs each URL;
 * returning true stops the system from handing the link to another app.
 */
package com.dorvilin.cyjx.market.view;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RecommendWebViewClient extends WebViewClient {
	
	final WebRecommend recommend;
	
	RecommendWebViewClient(WebRecommend recommend) {
		this.recommend = recommend;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		view.loadUrl(url);
	    Log.e("WebRecommend", "shouldOverrideUrlLoading " + url + "!!");
	    return true;
	}
}
