/*
 * Opens the web view screen's current URL in an outside app, always showing a chooser so the user
 * picks which app handles it.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenInBrowserClickListener implements View.OnClickListener {
	final WebViewActivity activity;
	OpenInBrowserClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setData(Uri.parse(activity.url));
		intent.setAction(Intent.ACTION_VIEW);
		activity.startActivity(Intent.createChooser(intent, "选择应用程序"));
	}
}
