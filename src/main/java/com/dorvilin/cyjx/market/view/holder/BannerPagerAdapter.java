/*
 * Supplies the banner's pages. With two or more items it reports Integer.MAX_VALUE pages and maps
 * each position onto an item by modulo, so swiping never reaches an end. Each page is a new image
 * view loaded through the holder's image loader and options, and destroyItem removes it again. One
 * click listener serves every page and acts on the holder's currentPosition, not on the clicked
 * view.
 */
package com.dorvilin.cyjx.market.view.holder;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AdItem2;
import com.dorvilin.cyjx.market.util.SubjectLoadDataUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.WebViewActivity;
import com.dorvilin.cyjx.market.view.addheadad.ResizableImageView;

final class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener {
	final AppListBannerHolder holder;

	BannerPagerAdapter(AppListBannerHolder holder) {
		this.holder = holder;
	}

	@Override
	public final int getCount() {
		// One item gives one page, which cannot be swiped; a null or empty list gives no pages.
		if (holder.items != null && holder.items.size() > 1)
			return Integer.MAX_VALUE;
		if (holder.items != null && holder.items.size() == 1)
			return 1;
		return 0;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// For example, 4 items at position 10 show item 2.
		int imgIndex = position % holder.items.size();

		AdItem2 adItem = holder.items.get(imgIndex);
		ResizableImageView imgView = new ResizableImageView(
				UIUtils.getContext());
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.imageLoader.displayWithOptions(adItem.getPicUrl(), imgView, holder.displayOptions);
		imgView.setOnClickListener(this);
		container.addView(imgView);
		return imgView;
	}

	@Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	/**
	 * banner回调
	 */
	public final void onClick(View v) {
		AdItem2 adItem = holder.items.get(holder.currentPosition);
		String type = adItem.getType();
		String typeData = adItem.getTypeData();
		// The stats label numbers ads from 1, so index 0 reports as banner_1 after the prefix.
		AnalysisReporter.onClick(holder.statsPrefix + "_最新_banner_" + (holder.currentPosition + 1));
		// For app and topic ads, typeData must be a decimal integer, or parseInt throws
		// NumberFormatException. Any other type opens typeData as a URL in WebViewActivity.
		if (type.equals("app")) {
			Intent intent = new Intent(holder.context, AppDetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("appid", Integer.parseInt(typeData));
			intent.putExtra("fromWherePager", "首页_推广");
			holder.context.startActivity(intent);
		} else if (type.equals("topic")) {
			new SubjectLoadDataUtils(holder.activity, Integer.parseInt(typeData), "").load();
		} else {
			Intent intent = new Intent(holder.activity, WebViewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("url", typeData);
			holder.context.startActivity(intent);
		}
	}
}
