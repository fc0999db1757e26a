/*
 * Tracks the image load for one screenshot index and updates the matching view and progress bar in
 * `DetailFragment`'s lists. Landscape bitmaps are rotated upright before display. The first
 * screenshot loaded also produces a blurred drawable for the fragment and signals its handler.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.LoadingListener;
import com.dorvilin.cyjx.market.util.widgetview.HoloCircularProgressBar;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.lang.ref.SoftReference;

final class ScreenshotLoadingListener extends LoadingListener {

	final DetailFragment detailFragment;
	/**
	 * Index into `DetailFragment.imageViews` and `progressBars`; it must match the order those
	 * lists were filled in.
	 */
	private int position;
	
	public ScreenshotLoadingListener(DetailFragment detailFragment,
			HoloCircularProgressBar progressBar, int position) {
		super(progressBar);
		this.detailFragment = detailFragment;
		this.position = position;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		((ImageView) detailFragment.imageViews.get(position))
				.setBackgroundDrawable(null);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		detailFragment.progressBars.get(position).setVisibility(View.GONE);
		ImageView imageView = (ImageView) detailFragment.imageViews
				.get(position);
		// On failure the spinner is hidden and a default loading image takes the screenshot's
		// place.
		imageView.setImageResource(R.drawable.default_screen_loading_bg);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		detailFragment.progressBars.get(position).setVisibility(View.GONE);
		// A wider-than-tall image is rotated 90 degrees; for example, 1280 by 720 becomes 720 by
		// 1280.
		if (loadedImage.getWidth() > loadedImage.getHeight()) {
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			loadedImage = Bitmap.createBitmap(loadedImage, 0, 0,
					loadedImage.getWidth(), loadedImage.getHeight(),
					matrix, true);
		}
		detailFragment.imageViews.get(position).setImageBitmap(loadedImage);
		// Only index 0, and only once per fragment through `hasLoaded`, builds the blurred
		// drawable.
		if (position == 0 && !detailFragment.hasLoaded && loadedImage != null) {
			detailFragment.hasLoaded = true;
			Bitmap bmp = AndroidUtil.cropAndScale(loadedImage);
			if (bmp != null) {
				// A soft reference lets the blurred drawable be reclaimed under memory pressure;
				// the intermediate bitmap is recycled right after use.
				detailFragment.cachedIcon = new SoftReference<>(
						AndroidUtil.toBlurredDrawable(bmp));
				bmp.recycle();
				System.gc();
				// Message 0 tells the fragment's handler that the cached drawable is ready.
				detailFragment.handler.sendEmptyMessage(0);
			}
		}
	}
}
