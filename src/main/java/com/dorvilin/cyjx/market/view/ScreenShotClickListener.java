/*
 * Opens the full-screen screenshot viewer, passing this thumbnail's index as the start position
 * together with the activity's whole screenshot URL list.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

public final class ScreenShotClickListener implements OnClickListener {
	final AppDetailActivity activity;
	int index = 0;

	public ScreenShotClickListener(AppDetailActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, ScreenShootActivity.class);
		intent.putExtra("position", index);
		intent.putStringArrayListExtra("url",
				activity.screenshotUrls);
		activity.startActivity(intent);
	}
}
