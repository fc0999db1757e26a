/*
 * Keeps every link inside the same WebView. It loads the URL itself, logs it at error level, and
 * returns true, so the system does not pass the URL to another app.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在当前WebView中打开链接
 */
final class UrlOverrideWebViewClient extends WebViewClient {

    final FindPasswordFragment fragment;
    
    UrlOverrideWebViewClient(FindPasswordFragment fragment) {
        this.fragment = fragment;
    }

    UrlOverrideWebViewClient(FindPasswordFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        Log.e("shouldOverrideUrlLoading", url + "!!");
        return true;
    }
}
