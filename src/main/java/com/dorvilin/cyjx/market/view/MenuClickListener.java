/*
 * Menu button of the web view screen; each tap toggles the bottom bar through the activity's
 * scroll toggle method.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
	final WebViewActivity activity;
	MenuClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.toggleBottomBarOnScroll();
	}
}
