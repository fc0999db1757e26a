/*
 * Exposes gotoLogin to page JavaScript. It posts GotoLoginRunnable to the fragment's handler
 * because @JavascriptInterface methods run on a WebView background thread, not the UI thread.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.webkit.JavascriptInterface;

/**
 * 用来支持自定义的JavaScript调用
 */
public final class WebJavascriptBridge {

	final FindPasswordFragment fragment;
	
	public WebJavascriptBridge(FindPasswordFragment fragment){
		this.fragment = fragment;
	}
	
    @JavascriptInterface
    public final void gotoLogin() {
        fragment.handler.post(new GotoLoginRunnable(this));
    }
}
