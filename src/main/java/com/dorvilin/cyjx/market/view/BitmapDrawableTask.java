/*
 * Runs off the UI thread to turn a loaded bitmap into a blurred drawable, then posts a
 * SetDrawableTask so the listener's ImageView is changed on the UI thread.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * BitmapDrawble的任务
 */
final class BitmapDrawableTask implements Runnable {
	final HomeImageLoadListener listener;
	final Bitmap bitmap;

	BitmapDrawableTask(HomeImageLoadListener listener, Bitmap bitmap) {
		this.listener = listener;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		// A null bitmap is skipped and the image view keeps its content.
		if (bitmap != null) {
			Drawable drawable = AndroidUtil.toBlurredDrawable(bitmap);
			UIUtils.runOnUiThread(new SetDrawableTask(this, drawable));
		}
	}
}
