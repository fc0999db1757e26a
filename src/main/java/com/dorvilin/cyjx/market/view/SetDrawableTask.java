/*
 * Sets the blurred drawable on the ImageView held by the listener of the BitmapDrawableTask that
 * posted it to the UI thread.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.drawable.Drawable;

/**
 * 设置Drawable
 */
final class SetDrawableTask implements Runnable {
	final BitmapDrawableTask bitmapTask;
	final Drawable drawable;

	SetDrawableTask(BitmapDrawableTask task, Drawable drawable) {
		this.bitmapTask = task;
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		bitmapTask.listener.imageView.setImageDrawable(drawable);
	}
}
