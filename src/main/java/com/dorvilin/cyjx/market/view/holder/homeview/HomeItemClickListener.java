/*
 * Opens the target of a tapped home-page element, which is either an ad item or an app summary,
 * depending on the constructor used. For an ad, the type string picks the action: app opens the
 * detail screen by id, topic loads a topic page, and url opens a web view. Any other type does
 * nothing. An app summary opens the detail screen with the whole summary attached.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.AdItem;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.SubjectLoadDataUtils;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.WebViewActivity;

/**
 * UI图片的点击事件
 */
public class HomeItemClickListener implements View.OnClickListener {

	/**
	 * Only one of bannerItem and appItem is set, and onClick checks bannerItem first.
	 */
	private AdItem bannerItem;
	private AppSummary appItem;
	private Context context;

	public HomeItemClickListener(Context context, AdItem bannerItem) {
		this.bannerItem = bannerItem;
		this.context = context;
	}

	public HomeItemClickListener(Context context, AppSummary appItem) {
		this.appItem = appItem;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (bannerItem != null) {
			if (bannerItem.getType().equals("app")) {
				Intent intent = new Intent(context, AppDetailActivity.class);
				intent.putExtra("fromWherePager", "首页_广告");
				// typeData is trimmed and parsed as an int app id, so a non-numeric value throws
				// NumberFormatException.
				intent.putExtra("appid",
						Integer.parseInt(bannerItem.getTypeData().trim()));
				context.startActivity(intent);
			} else if (bannerItem.getType().equals("topic")) {
				// typeData supplies the topic id, and the ad title becomes the topic title.
				new SubjectLoadDataUtils(context, Integer.valueOf(bannerItem.getTypeData()),
						bannerItem.getAdTitle()).load();
			} else if (bannerItem.getType().equals("url")) {
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("url", bannerItem.getTypeData());
				context.startActivity(intent);
			}
		} else if (appItem != null) {
			Intent intent = new Intent(context, AppDetailActivity.class);
			intent.putExtra("fromWherePager", "首页_应用列表");
			// The whole summary is sent as an extra, so AppSummary must be Serializable or
			// Parcelable for this putExtra call to compile.
			intent.putExtra("summary", appItem);
			context.startActivity(intent);
		}
	}

}
