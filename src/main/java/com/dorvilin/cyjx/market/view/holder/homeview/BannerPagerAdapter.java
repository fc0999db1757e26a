/*
 * Supplies the head banner carousel with one image page per ad and routes banner taps by ad type.
 * The banner list, image loader, display options, current position and contexts are all read from
 * HomeViewHolder_Head.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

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

final class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener {
	final HomeViewHolder_Head head;

	BannerPagerAdapter(HomeViewHolder_Head head) {
		super();
		this.head = head;
	}

	public final int getCount() {
		// With two or more banners the page count is Integer.MAX_VALUE, so the pager can scroll on
		// without end. One banner gives a single page, and an empty or null list gives zero.
		if ((head.banners != null) && (head.banners.size() > 1))
			return Integer.MAX_VALUE;
		if ((head.banners != null) && (head.banners.size() == 1))
			return 1;
		return 0;
	}

	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public final Object instantiateItem(ViewGroup viewgroup, int position) {
		// Maps the virtual position back onto the real list; for example, position 7 with 3
		// banners shows banner 1.
		int index = position % head.banners.size();
		AdItem2 adItem = head.banners.get(index);
		ImageView imageview = new ImageView(UIUtils.getContext());
		imageview.setLayoutParams(new ViewGroup.LayoutParams(
		    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		imageview.setScaleType(ImageView.ScaleType.FIT_XY);
		head.imageLoader.displayWithOptions(adItem.getPicUrl(),
            imageview, head.displayOptions);
		// One listener serves every page, and the banner it acts on comes from
		// head.currentPosition, not from the tapped view.
		imageview.setOnClickListener(this);
		viewgroup.addView(imageview);
		return imageview;
	}

	public final void destroyItem(ViewGroup viewgroup, int position,
            Object object) {
		viewgroup.removeView((View) object);
	}

	public final void onClick(View view) {
		AnalysisReporter.onClick(
            "\u9996\u9875_\u9876\u90e8Banner_" + (head.currentPosition + 1));
		
		// The list index is head.currentPosition as it stands at tap time.
		AdItem2 adItem = head.banners.get(head.currentPosition);
		String adType = adItem.getType();
		String typedata = adItem.getTypeData();
		// For "app", typedata is parsed as an app id for the detail screen, and for "topic" it is
		// a subject id. Any other type treats typedata as a URL for the web view. A non-numeric id
		// makes parseInt throw.
		if (adType.equals("app")) {
			Intent intent = new Intent(head.context, AppDetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("appid", Integer.parseInt(typedata));
			intent.putExtra("fromWherePager", 
            "\u9996\u9875_\u63a8\u5e7f");
			head.context.startActivity(intent);
		}  else if (adType.equals("topic")){
			new SubjectLoadDataUtils(head.activity, Integer.parseInt(typedata),
            "").load();
		} else {
			Intent webIntent = new Intent(head.activity, WebViewActivity.class);
			webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			webIntent.putExtra("url", typedata);
			head.context.startActivity(webIntent);
		}
	}
}
