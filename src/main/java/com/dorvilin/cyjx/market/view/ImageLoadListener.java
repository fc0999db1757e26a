package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.widgetview.HoloCircularProgressBar;

final class ImageLoadListener implements com.b.a.b.f.a_2 {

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
	public void a(String arg0, View arg1, Bitmap arg2) {
		bar.setVisibility(View.GONE);
		view.setImageBitmap(arg2);
	}

	@Override
	public void a(String arg0, View arg1, com.b.a.b.a.b arg2) {
		bar.setVisibility(View.GONE);
		view.setImageResource(R.drawable.loading_image);
	}

	@Override
	public void a(String arg0, View arg1) {
		bar.setVisibility(View.VISIBLE);
		view.setBackgroundDrawable(null);
	}

	@Override
	public void b(String arg0, View arg1) {
		bar.setVisibility(View.GONE);
	}
}
