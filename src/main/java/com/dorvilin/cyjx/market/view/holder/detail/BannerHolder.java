/*
 * Shows the banner at the top of a topic detail page. createView inflates the banner layout, hides
 * its title view and keeps the image and description views. bindData loads the topic's banner
 * picture and sets the description text and colour. It reads the topic from the inherited data
 * field, not its argument, so data must already hold a SubjectDetailBean.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailBean;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;
import com.dorvilin.cyjx.market.view.widget.RatioImageView;

public final class BannerHolder extends BaseHolder {

	private RatioImageView bannerView;
	private TextView hiddenTitleView;
	private TextView descView;
	
	/**
	 * Banner images fade in over 2000 ms and show a default image while loading, on an empty URL
	 * or on failure; they are decoded as RGB_565 and subsampled.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.defaultimage)
			.showImageForEmptyUri(R.drawable.defaultimage)
			.showImageOnFail(R.drawable.defaultimage)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.displayer(new FadeInBitmapDisplayer(2000))
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.build();
	UMImageLoader imageLoader = UMImageLoader.getInstance();
	private View itemView;

	
	@Override
	protected void bindData(Object value) {

		// Reads the inherited data field as SubjectDetailBean; the value argument is not used.
		imageLoader.displayImage(((SubjectDetailBean)data).topicinfo.config.bannerPic, bannerView, displayOptions);
		
		// The configured description colour goes through AndroidUtil.validColorOrDefault first,
		// and that result is what gets parsed.
		descView.setTextColor(Color.parseColor(AndroidUtil.validColorOrDefault(((SubjectDetailBean)data).topicinfo.config.descColor)));
		descView.setText(((SubjectDetailBean)data).topicinfo.config.desc);
	}

	@Override
	protected View createView() {

		itemView = View.inflate(UIUtils.getContext(), R.layout.holder_banner, null);
		bannerView = (RatioImageView)itemView.findViewById(R.id.image_banner);
		hiddenTitleView = (TextView)itemView.findViewById(R.id.txt_title);
		// The layout's title view stays hidden; only the picture and description show.
		hiddenTitleView.setVisibility(View.GONE);
		descView = (TextView)itemView.findViewById(R.id.tv_desc);
		
		return itemView;
	}

	/**
	 * Returns the banner's laid-out height in pixels, which is 0 until the view has been measured
	 * and laid out.
	 */
	public float getBannerHeight() {
		return bannerView.getHeight();
	}
	
}
