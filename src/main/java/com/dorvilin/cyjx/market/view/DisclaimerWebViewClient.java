/*
 * Keeps disclaimer navigation inside activity.webView and hides the loading overlay once a page
 * finishes.
 */
package com.dorvilin.cyjx.market.view;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DisclaimerWebViewClient extends WebViewClient {
    final DisclaimerActivity activity;

    DisclaimerWebViewClient(DisclaimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link is loaded in the same WebView; returning true tells the WebView that the app
        // has handled the URL itself.
        activity.webView.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadingLayoutUtil.hideLoading();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load of any page with a certificate error instead of proceeding.
        handler.cancel();
    }
}
