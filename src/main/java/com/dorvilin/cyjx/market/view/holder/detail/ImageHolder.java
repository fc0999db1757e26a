/*
 * Shows one picture of a topic detail page. createView inflates a single image view, and bindData
 * loads the bound URL into it with this holder's display options.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

public final class ImageHolder extends BaseHolder {

	private ImageView imageView;
	private String imageUrl;
	UMImageLoader imageLoader = UMImageLoader.getInstance();
	/**
	 * Shows a placeholder while loading, on an empty URL or on failure. Images are cached in
	 * memory and on disk, fade in over 1000 ms, and are decoded as RGB_565 with subsampling.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.seal)
			.showImageForEmptyUri(R.drawable.seal)
			.showImageOnFail(R.drawable.seal)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.displayer(new FadeInBitmapDisplayer(1000))
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.build();
	private View itemView;

	public ImageHolder() {
		super();
	}

	@Override
	protected View createView() {
		itemView = View.inflate(UIUtils.getContext(), R.layout.holder_image, null);
		imageView = (ImageView) itemView.findViewById(R.id.iv_mainpic);
		return itemView;
	}

	@Override
	protected void bindData(Object value) {

		// The bound value must be the image URL string, or the cast throws ClassCastException.
		this.imageUrl = (String) value;
		imageLoader.displayImage(imageUrl, imageView, displayOptions);
	}
}
