/*
 * Builds and fills one app row in a topic detail list. createView inflates the row and caches its
 * child views. bindData turns the bound app bean into an AppSummary, shows icon, title, remark and
 * size, applies optional topic colours, and wires the click, touch and download-button listeners.
 * The listener classes in this package read the holder's package-visible views, context,
 * topicConfig and fromPage. bindData ends by registering for download updates, which needs the
 * appInfo it has just assigned.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailBean;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.AppsUtil.CompaCallback;
import com.dorvilin.cyjx.market.util.AppsUtil.DButtonListener;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.SplashActivity;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

/**
 * 应用item
 */

public final class AppItemHolder extends BaseHolder {

	private ImageView iconView;
	private TextView titleView, sizeView;
	private TextView subtitleView;
	/**
	 * Package-visible so AppDownloadListener can switch between the description and the progress
	 * readout.
	 */
	TextView descView, progressView, speedView;
	/**
	 * Restyled by AppDownloadListener.onState for each download state it reports.
	 */
	Button downloadButton;
	RelativeLayout progressLayout;

	private SubjectDetailBean.AppBean appBean;
	private AppSummary appInfo;
	private int versionCode;
	private String packageName;
	private View itemView;
	UMImageLoader imageLoader = UMImageLoader.getInstance();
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
	/**
	 * Context used to start the detail activity and handed to the download button listener;
	 * fromPage travels with both as the source-page tag.
	 */
	Context context;
	SubjectDetailBean.TopicConfig topicConfig;
	String fromPage;


	public AppItemHolder(Context context,
			SubjectDetailBean.TopicConfig topicConfig,
			String fromPage) {
		super();
		this.context = context;
		this.topicConfig = topicConfig;
		this.fromPage = fromPage;
	}

	/**
	 * Reads appInfo, so it works only after bindData has assigned it; the new listener then drives
	 * this holder's views as the download changes.
	 */
	public void registerDownloadListener() {

		AppsUtil.checkDownloadState(appInfo.identifier,
				appInfo.versionCode,
				new AppDownloadListener(this));
	}


	@Override
	protected View createView() {
		itemView = View.inflate(UIUtils.getContext(), R.layout.holder_appitem, null);
		iconView = (ImageView) itemView.findViewById(R.id.img_appicon);

		titleView = (TextView) itemView.findViewById(R.id.txt_appname);
		descView = (TextView) itemView.findViewById(R.id.txt_description);
		subtitleView = (TextView) itemView.findViewById(R.id.txt_fileinfo);
		downloadButton = (Button) itemView
				.findViewById(R.id.download_btn);
		speedView = (TextView) itemView
				.findViewById(R.id.speedText);
		progressView = (TextView) itemView
				.findViewById(R.id.progressText);
		progressLayout = (RelativeLayout) itemView
				.findViewById(R.id.lay_progress);
		sizeView = (TextView) itemView.findViewById(R.id.txt_size);

		return itemView;
	}

	@Override
	protected void bindData(Object value) {

		// The bound value must be a SubjectDetailBean.AppBean, or the cast throws
		// ClassCastException.
		appBean = (SubjectDetailBean.AppBean) value;
		appInfo = new AppSummary(appBean);

		versionCode = appInfo.versionCode;
		packageName = appInfo.identifier;

		imageLoader.display(appInfo.thumb,
				iconView);

		// Topic colours are optional: a null config or an empty colour string keeps the layout's
		// default colours.
		if(topicConfig != null) {
			if (!TextUtils.isEmpty(topicConfig.titleColor)) {
				titleView.setTextColor(Color.parseColor(topicConfig.titleColor));
			}
			if (!TextUtils.isEmpty(topicConfig.fontColor)) {
				descView.setTextColor(Color.parseColor(topicConfig.fontColor));
				sizeView.setTextColor(Color.parseColor(topicConfig.fontColor));
			}
		}
		titleView.setText(appInfo.title);
		// A null or empty remark falls back to a fixed promotional line.
		if (TextUtils.isEmpty(appInfo.remark)) {
			descView.setText("精心打造，完美呈现，用后必定爱不释手！");
		} else {
			descView.setText(appInfo.remark);
		}
		sizeView.setText("大小:"
				+ appInfo.size);

		CompaCallback callback = new InstallCallback(this, downloadButton);

		// The third argument is true when the device SDK level meets the app's minimum OS version;
		// for example, minOsVersion 21 with sdkInt 19 gives false.
		DButtonListener listener = new DButtonListener(
				appInfo,
				context,
				appInfo.minOsVersion <= SplashActivity.sdkInt,
				AppsUtil.isCompatible(appInfo.identifier, appInfo.versionCode),// 兼容性检测
				null,
				callback, fromPage);
		downloadButton.setOnClickListener(listener);
		// rootView is the inherited row root; taps outside the download button, which has its own
		// listener, open the detail screen.
		rootView.setOnClickListener(new AppClickListener(this, appInfo));
		if (topicConfig != null && !TextUtils.isEmpty(topicConfig.bgColor)) {
			rootView.setBackgroundColor(Color.parseColor(topicConfig.bgColor));
		}
		// The touch listener returns false, so this row still gets its click after the pressed
		// colour is shown.
		rootView.setOnTouchListener(new AppItemTouchListener(this));


		// Called last, so download updates arrive only after every view and listener of the row is
		// set up.
		registerDownloadListener();
	}
}
