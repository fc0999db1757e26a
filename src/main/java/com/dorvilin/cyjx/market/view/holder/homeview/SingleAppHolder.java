/*
 * Row holder for a single app. createView inflates the row and wraps the progress pieces in an
 * AnimatedProgressBar. bindData fills the texts from an AppSummary, stores the package name,
 * version code and label text, and attaches the download and detail handlers.
 * SingleAppDownloadProgress, SingleAppCompatCallback, SingleAppDownloadListener and
 * SingleAppDetailClickListener read the package-private fields through their holder reference.
 * onRecycle queries the download state for the stored package, so it must run after packageName
 * and versionCode are set.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.DisplayImageOptionsUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.SplashActivity;
import com.dorvilin.cyjx.market.view.animation.AnimatedProgressBar;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

public final class SingleAppHolder extends BaseHolder {

	/**
	 * One loader instance, taken when the holder is created.
	 */
	UMImageLoader imageLoader = UMImageLoader.getInstance();

	Context context;

	public SingleAppHolder(Context context) {
		super();
		this.context = context;
	}

	private View itemView;
	private ImageView iconView;
	private TextView titleView;
	private RatingBar ratingBar;
	private TextView infoView;
	private TextView downloadCountView;
	Button downloadButton;
	public AnimatedProgressBar downloadProgress;
	RelativeLayout progressLayout;
	TextView speedView;
	TextView progressSizeView;
	TextView progressTextView;

	public String packageName;
	/**
	 * Label text that SingleAppDownloadProgress restores once progress ends.
	 */
	public String labelText;
	public int versionCode;
	/**
	 * The bound app; the detail click listener reads it for its intent extras.
	 */
	AppSummary appInfo;

	@Override
	protected void bindData(Object data) {
		appInfo = (AppSummary) data;
		// The icon loads only for a positive appId; otherwise the view keeps whatever image it
		// showed before.
		if (appInfo.appId > 0) {
			imageLoader.displayWithOptions(appInfo.thumb, iconView,
					DisplayImageOptionsUtils.getInstance().getOptionsA());
		}
		titleView.setText(appInfo.title);
		// Null-checked because findViewById returns null when the inflated layout lacks the view.
		if (null != ratingBar)
			ratingBar.setRating(appInfo.starLevel);
		infoView.setText(appInfo.size);
		downloadCountView.setText("下载" + appInfo.downs);
		// The remark replaces the label only when it is non-empty. labelText below still takes the
		// remark even when it is empty, and the progress sink then captures the on-screen text
		// instead.
		if (null != progressTextView
				&& !TextUtils.isEmpty(appInfo.remark))
			progressTextView.setText(appInfo.remark);
		packageName = appInfo.identifier;
		labelText = appInfo.remark;
		versionCode = appInfo.versionCode;

		// Starting size text before any progress: "0KB/" followed by the app's size string.
		progressSizeView.setText("0KB/" + appInfo.size);

		// 初始化状态
		onRecycle();
		// 版本兼容回调，获取到红点tips显示情况
		SingleAppCompatCallback compatCallback = new SingleAppCompatCallback(
				SingleAppHolder.this);
		// 点击时下载单个程序
		SingleAppDownloadListener listener = new SingleAppDownloadListener(
				SingleAppHolder.this,
				appInfo,
				downloadButton.getContext(),
				appInfo.minOsVersion <= SplashActivity.sdkInt,
				AppsUtil.isCompatible(appInfo.identifier,
						appInfo.versionCode), null, compatCallback,
				"首页_应用列表");
		downloadButton.setOnClickListener(listener);

		// 条目点击
		itemView.setOnClickListener(new SingleAppDetailClickListener(
				SingleAppHolder.this));
	}

	@Override
	public void onRecycle() {
		AppsUtil.checkDownloadState(packageName, versionCode,
				new SingleAppDownloadProgress(SingleAppHolder.this));
	}

	@Override
	protected View createView() {
		// Inflated with UIUtils' context rather than the holder's; bindData relies on every view
		// field set here.
		itemView = View.inflate(UIUtils.getContext(),
				R.layout.item_zhuanzai_listview, null);
		iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
		titleView = (TextView) itemView.findViewById(R.id.tv_name);
		progressTextView = (TextView) itemView.findViewById(R.id.tv_progress);
		ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
		infoView = (TextView) itemView.findViewById(R.id.tv_des);
		downloadCountView = (TextView) itemView
				.findViewById(R.id.tv_downcount);
		// 下载按钮
		downloadButton = (Button) itemView
				.findViewById(R.id.btn_download);
		// 下载进度条布局
		speedView = (TextView) itemView.findViewById(R.id.tv_speed);
		progressSizeView = (TextView) itemView
				.findViewById(R.id.tv_progress_size);
		progressLayout = (RelativeLayout) itemView.findViewById(R.id.rl_progress);
		// The bar wraps the progress container, the horizontal ProgressBar and the percent
		// TextView, and uses the holder's context.
		downloadProgress = new AnimatedProgressBar(
				context,
				itemView
						.findViewById(R.id.rl_download_item_progress),
				(ProgressBar) itemView.findViewById(R.id.pb_horizontal),
				(TextView) itemView
						.findViewById(R.id.tv_percent));
		return itemView;
	}

}
