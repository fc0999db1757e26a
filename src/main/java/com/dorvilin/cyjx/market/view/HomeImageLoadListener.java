/*
 * Image loader listener for a HomeActivity ImageView. When a bitmap arrives, it starts a new
 * thread with BitmapDrawableTask to blur it, and SetDrawableTask later places the result in
 * imageView.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * for ImageLoader
 */
final class HomeImageLoadListener extends SimpleImageLoadingListener {
	final HomeActivity activity;
	final ImageView imageView;

	HomeImageLoadListener(HomeActivity activity, ImageView view) {
		this.activity = activity;
		this.imageView = view;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		new Thread(new BitmapDrawableTask(this, loadedImage)).start();
		// The superclass call runs at once, before the blurred drawable is ready.
		super.onLoadingComplete(imageUri, view, loadedImage);
	}
}
