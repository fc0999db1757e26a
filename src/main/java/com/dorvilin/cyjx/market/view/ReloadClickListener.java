/*
 * Reloads the page currently shown in the web view screen when the reload button is clicked.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final WebViewActivity activity;
	ReloadClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.webView.reload();
	}
}
