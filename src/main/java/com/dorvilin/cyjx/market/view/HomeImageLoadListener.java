package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.f.d;

/**
 * for ImageLoader
 */
final class HomeImageLoadListener extends d {
	final HomeActivity activity;
	final ImageView imageView;

	HomeImageLoadListener(HomeActivity activity, ImageView view) {
		this.activity = activity;
		this.imageView = view;
	}

	@Override
	public final void a(String imageUri, View view, Bitmap loadedImage) {
		new Thread(new BitmapDrawableTask(this, loadedImage)).start();
		super.a(imageUri, view, loadedImage);
	}
}
