/*
 * Opens the full-screen screenshot viewer at the tapped image.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.view.ScreenShootActivity;

/**
 * 点击截图后的操作
 */
public final class ScreenshotClickListener implements View.OnClickListener {

	final DetailFragment detailFragment;

	public ScreenshotClickListener(DetailFragment detailFragment) {
		this.detailFragment = detailFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(detailFragment.context, ScreenShootActivity.class);
		// The tag has the form "url index"; the index after the first space becomes the viewer's
		// start position, and the whole URL list is passed under "url".
		String tmp = (String) v.getTag();
		int position = Integer.valueOf(tmp.split(" ")[1]);
		intent.putExtra(DetailFragment.POSITION_KEY, position);
		intent.putStringArrayListExtra("url", detailFragment.imageUrls);
		detailFragment.startActivity(intent);
	}

}
