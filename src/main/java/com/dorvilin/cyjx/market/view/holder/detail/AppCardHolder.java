/*
 * Renders a card on a subject-detail page: an optional cover picture, a description, a colored
 * border, a background that is either a solid color or a loaded image, and four app slots that
 * each have an icon, a name, progress text and a download button. createView inflates the layout
 * and caches the four slots' views in parallel arrays indexed 0 to 3, and bindData fills them from
 * the APPCard held in the base holder's data field. The background and cover images load
 * asynchronously through BgLoadListener and CoverLoadListener, which reach back into this holder's
 * bgLayout and picView. onRecycle asks AppsUtil for each slot's download state from packageNames
 * and versionCodes, so bindData must fill those first.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailConfigBean.APPCard;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailConfigBean.Config;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.SplashActivity;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;
import com.dorvilin.cyjx.market.view.holder.homeview.HomeItemClickListener;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 专题页的软件块Holder
 */
public final class AppCardHolder extends BaseHolder {
	private final Config config;
	final Context context;
	private View rootView;
	/**
	 * The view arrays here and packageNames, versionCodes and itemViews below are parallel arrays
	 * of length 4, and index i in each refers to the same app slot.
	 */
	ImageView[] iconViews;
	TextView[] nameViews;
	TextView[] percentViews;
	Button[] downloadButtons;
	/**
	 * Package name and version code of the app bound in each slot, which onRecycle reads to query
	 * that slot's download state.
	 */
	private String[] packageNames;
	private int[] versionCodes;
	private View[] itemViews;
	private TextView descView;
	ImageView picView;
	LinearLayout bgLayout;
	private LinearLayout borderLayout;
	private final String sourceTitle;

	public AppCardHolder(Context context, Config config, String sourceTitle) {
		this.context = context;
		this.sourceTitle = sourceTitle;
		this.config = config;
	}

	@Override
	protected View createView() {
		// Inflated with UIUtils.getContext() and no parent; the constructor's context is kept for
		// the click and download listeners.
		rootView = View.inflate(UIUtils.getContext(), R.layout.item_holder_app_card, null);
		this.iconViews = new ImageView[4];
		this.nameViews = new TextView[4];
		this.percentViews = new TextView[4];
		this.downloadButtons = new Button[4];
		this.packageNames = new String[4];
		this.versionCodes = new int[4];
		this.itemViews = new View[4];
		this.descView = (TextView) rootView.findViewById(R.id.tv_desc);
		this.picView = (ImageView) rootView.findViewById(R.id.iv_pic);
		this.bgLayout = (LinearLayout) rootView.findViewById(R.id.ll_bg);
		this.borderLayout = (LinearLayout) rootView.findViewById(R.id.ll_border);

		for (int i = 0; i < 4; i++) {
			// The nested ternary picks the resource id for slot i: 0 maps to app1, 1 to app2, 2 to
			// app3 and 3 to app4.
			itemViews[i] = rootView.findViewById(i == 0 ? R.id.app1 : 1 == i ? R.id.app2 : 2 == i ? R.id.app3 : R.id.app4);
			iconViews[i] = (ImageView) rootView.findViewById(i == 0 ? R.id.app1_thumb : 1 == i ? R.id.app2_thumb : 2 == i ? R.id.app3_thumb
					: R.id.app4_thumb);
			nameViews[i] = (TextView) rootView.findViewById(i == 0 ? R.id.app1_name : 1 == i ? R.id.app2_name : 2 == i ? R.id.app3_name
					: R.id.app4_name);
			percentViews[i] = (TextView) rootView.findViewById(i == 0 ? R.id.app1_percent : 1 == i ? R.id.app2_percent : 2 == i ? R.id.app3_percent
					: R.id.app4_percent);
			downloadButtons[i] = (Button) rootView.findViewById(i == 0 ? R.id.app1_download : 1 == i ? R.id.app2_download : 2 == i ? R.id.app3_download
					: R.id.app4_download);
			// Makes every slot visible whatever visibility the layout gives it.
			itemViews[i].setVisibility(View.VISIBLE);
		}

		return rootView;
	}

	@Override
	protected void bindData(Object data) {
		// With an empty pic the loader never starts, so CoverLoadListener never runs and picView
		// keeps the visibility it already has.
		if (!TextUtils.isEmpty(((APPCard) this.data).pic)) {
			//描述图片载入时显示picView，其他时候隐藏
			UMImageLoader.getInstance().displayImage(((APPCard) this.data).pic, new ImageViewAware(picView), null, new CoverLoadListener(this),
					null);
		}
		this.descView.setText(((APPCard) this.data).desc);
		// Color.parseColor throws IllegalArgumentException on a malformed string, so every color
		// passes through AndroidUtil.validColorOrDefault first; the border and background casts
		// also require GradientDrawable backgrounds in the layout, or they throw
		// ClassCastException.
		this.descView.setTextColor(Color.parseColor(AndroidUtil.validColorOrDefault(((APPCard) this.data).descColor)));
		((GradientDrawable) borderLayout.getBackground()).setColor(Color.parseColor(AndroidUtil
				.validColorOrDefault(((APPCard) this.data).borderColor)));
		// When bgPic is set it takes precedence, and bgColor is not applied at all.
		if (TextUtils.isEmpty(((APPCard) this.data).bgPic)) {
			((GradientDrawable) bgLayout.getBackground()).setColor(Color.parseColor(AndroidUtil
					.validColorOrDefault(((APPCard) this.data).bgColor)));
		} else {
			//背景为图片时加载完成后再处理
			UMImageLoader.getInstance().loadImage(((APPCard) this.data).bgPic, new BgLoadListener(this));
		}
		// The slots are bound only when the list holds at least four apps. With fewer, none of
		// them are filled and the download-state check below is skipped; apps after index 3 are
		// ignored.
		if (((APPCard) this.data).appList == null || ((APPCard) this.data).appList.size() < 4) {
			return;
		}
		for (int i = 0; i < 4; i++) {
			AppSummary app = new AppSummary(((APPCard) this.data).appList.get(i));
			HomeItemClickListener clickListener = new HomeItemClickListener(context, app);
			UMImageLoader.getInstance().displayImage(app.thumb, iconViews[i]);
			nameViews[i].setText(app.title);
			// The progress text starts at 0.0%; onRecycle gives each slot a
			// DownloadProgressListener that carries the slot's index.
			percentViews[i].setText("0.0%");
			Button downButton = downloadButtons[i];
			ButtonCompaCallback compaCallback = new ButtonCompaCallback(this, downButton);

			// The third argument is true when the device SDK level meets the app's minimum, so
			// minOsVersion 21 on sdkInt 23 gives true and on sdkInt 19 gives false.
			AppsUtil.DButtonListener onClickListener = new AppsUtil.DButtonListener(app, context,
					app.minOsVersion <= SplashActivity.sdkInt, AppsUtil.isCompatible(app.identifier, app.versionCode), null, compaCallback,
					"首页_四个软件");
			downloadButtons[i].setOnClickListener(onClickListener);
			// Stored so that onRecycle can look up the download state for this slot.
			packageNames[i] = app.identifier;
			versionCodes[i] = app.versionCode;
			itemViews[i].setOnClickListener(clickListener);
		}

		// Checks the download state right after binding, so the buttons and progress text reflect
		// state that already exists.
		onRecycle();

	}
	


	@Override
	public void onRecycle() {
		DownloadProgressListener downloadProgressListener;
		// Creates a new listener for each of the four slots, and index i ties that listener to the
		// slot's views.
		for (int i = 0; i < 4; i++) {
			downloadProgressListener = new DownloadProgressListener(this, i);
			AppsUtil.checkDownloadState(packageNames[i], versionCodes[i], downloadProgressListener);
		}
	}
}
