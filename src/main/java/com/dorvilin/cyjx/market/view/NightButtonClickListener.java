package com.dorvilin.cyjx.market.view;

import android.view.View;
import android.view.WindowManager;

/**
 * Night mode of the web page: the screen is dimmed while the page is shown.
 */
final class NightButtonClickListener implements View.OnClickListener {
	final WebViewActivity_ activity;

	NightButtonClickListener(WebViewActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.screenBrightness = 0.1f;
		activity.getWindow().setAttributes(params);
	}
}
