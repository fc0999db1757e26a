/*
 * Binds one image load to a circular progress bar and an image view. The bar shows while loading
 * and hides on completion, failure or cancellation. The view gets either the loaded bitmap or a
 * placeholder drawable.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.widgetview.HoloCircularProgressBar;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageLoadListener implements ImageLoadingListener {

	final AppDetailActivity activity;
	final HoloCircularProgressBar bar;
	final ImageView view;

	ImageLoadListener(AppDetailActivity activity,
			HoloCircularProgressBar progressBar, ImageView imageView) {
		super();
		this.activity = activity;
		this.bar = progressBar;
		this.view = imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View targetView, Bitmap loadedImage) {
		bar.setVisibility(View.GONE);
		view.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingFailed(String imageUri, View targetView, FailReason failReason) {
		bar.setVisibility(View.GONE);
		// On failure, the placeholder drawable replaces whatever the view was showing.
		view.setImageResource(R.drawable.loading_image);
	}

	@Override
	public void onLoadingStarted(String imageUri, View targetView) {
		bar.setVisibility(View.VISIBLE);
		// Clears the view's background when a load begins, before any bitmap arrives.
		view.setBackgroundDrawable(null);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View targetView) {
		// Cancellation only hides the bar and leaves the view's current image as it is.
		bar.setVisibility(View.GONE);
	}
}
