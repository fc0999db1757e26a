package com.dorvilin.cyjx.market.view;

import android.view.View;
import android.view.WindowManager;

/**
 * Day mode of the web page: the screen goes back to the system brightness.
 */
final class WhiteButtonClickListener implements View.OnClickListener {
	final WebViewActivity_ activity;

	WhiteButtonClickListener(WebViewActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		activity.getWindow().setAttributes(params);
	}
}
