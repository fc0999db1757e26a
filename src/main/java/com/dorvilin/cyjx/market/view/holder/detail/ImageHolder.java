package com.dorvilin.cyjx.market.view.holder.detail;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.e_2;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

/**
 * Shows one image, using the bound value as its URL.
 */
public final class ImageHolder extends BaseHolder {

	private ImageView imageView;
	private String imageUrl;
	UMImageLoader imageLoader = UMImageLoader.getInstance();
	private com.b.a.b.d_2 displayOptions = new e_2()
			.a(R.drawable.seal)
			.b(R.drawable.seal)
			.c(R.drawable.seal)
			.a(true)
			.b(true)
			.a(new com.b.a.b.c.b(1000))
			.a(Bitmap.Config.RGB_565)
			.d(com.b.a.b.a.e.d)
			.a();
	private View rootView12;

	public ImageHolder() {
		super();
	}

	@Override
	protected View createView() {
		rootView12 = View.inflate(UIUtils.getContext(), R.layout.holder_image, null);
		imageView = (ImageView) rootView12.findViewById(R.id.iv_mainpic);
		return rootView12;
	}

	@Override
	protected void bindData(Object value) {

		// The value must be a String; any other type throws ClassCastException here.
		this.imageUrl = (String) value;
		imageLoader.displayImage(imageUrl, imageView, displayOptions);
	}
}
