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
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		bar.setVisibility(View.GONE);
		view.setImageBitmap(arg2);
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		bar.setVisibility(View.GONE);
		view.setImageResource(R.drawable.loading_image);
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
		bar.setVisibility(View.VISIBLE);
		view.setBackgroundDrawable(null);
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
		bar.setVisibility(View.GONE);
	}
}
