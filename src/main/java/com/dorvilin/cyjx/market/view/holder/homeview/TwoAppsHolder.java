/*
 * Row holder that shows two apps side by side. createView inflates the row and fills parallel
 * two-slot arrays. Each slot gets its own AnimatedProgressBar, built over ids that differ only by
 * a trailing "2" for the second slot. bindData reads the first two entries of an AppListSummary,
 * sets icons, titles and download counts, and attaches click, download and compatibility handlers.
 * It then stores package names and version codes and calls onRecycle, so each slot's current
 * download state is drawn.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppListSummary;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.SplashActivity;
import com.dorvilin.cyjx.market.view.animation.AnimatedProgressBar;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

public final class TwoAppsHolder extends BaseHolder {

	/**
	 * Passed to the listeners and progress bars, and read by TwoAppsCompatCallback.
	 */
	Context context;

	public TwoAppsHolder(Context context) {
		super();
		this.context = context;
	}

	private ImageView[] iconViews;
	private TextView[] titleViews;
	TextView[] downloadCountViews;
	TextView[] speedViews;
	Button[] buttons;
	AnimatedProgressBar[] progressHelpers;
	/**
	 * Package-private so TwoAppsDownloadProgress can look up each slot's download task.
	 */
	String[] packageNames;
	private int[] versionCodes;

	private View itemView;
	private View firstSection;
	private View secondSection;
	private View[] itemViews;

	@Override
	protected View createView() {
		itemView = View.inflate(UIUtils.getContext(),
				R.layout.item_zhuanzai_two, null);
		itemViews = new View[2];
		iconViews = new ImageView[2];
		titleViews = new TextView[2];
		downloadCountViews = new TextView[2];
		speedViews = new TextView[2];
		buttons = new Button[2];
		progressHelpers = new AnimatedProgressBar[2];
		packageNames = new String[2];
		versionCodes = new int[2];
		// 第一区上面下面的view，用来显示隐藏
		firstSection = itemView.findViewById(R.id.first_section);
		secondSection = itemView.findViewById(R.id.second_section);
		for (int i = 0; i < 2; i++) {
			// Slot index 0 selects the first slot's ids; any other index selects the second's.
			itemViews[i] = itemView.findViewById(i == 0 ? R.id.app_1_item
					: R.id.app_2_item);

			iconViews[i] = (ImageView) itemView.findViewById(i == 0 ? R.id.app_1_icon
					: R.id.app_2_icon);

			titleViews[i] = (TextView) itemView.findViewById(i == 0 ? R.id.app_1_title
					: R.id.app_2_title);

			downloadCountViews[i] = (TextView) itemView
					.findViewById(i == 0 ? R.id.app_1_downcount
							: R.id.app_2_downcount);
			speedViews[i] = (TextView) itemView.findViewById(i == 0 ? R.id.app_1_speed
					: R.id.app_2_speed);
			buttons[i] = ((Button) itemView.findViewById(i == 0 ? R.id.app_1_btn_download
					: R.id.app_2_btn_download));
			progressHelpers[i] = new AnimatedProgressBar(
					context,
					itemView
							.findViewById(i == 0 ? R.id.rl_download_item_progress
									: R.id.rl_download_item_progress2),
					(ProgressBar) itemView
							.findViewById(i == 0 ? R.id.pb_horizontal
									: R.id.pb_horizontal2),
					(TextView) itemView.findViewById(i == 0 ? R.id.tv_percent
							: R.id.tv_percent2));

		}
		return itemView;
	}

	@Override
	protected void bindData(Object data) {
		AppListSummary app = (AppListSummary) data;
		for (int i = 0; i < 2; i++) {
			// appList needs at least two entries or get(1) throws IndexOutOfBoundsException.
			AppSummary summary = app.appList.get(i);
			// One-based slot number, 1 or 2, used in the statistics labels.
			int pos = 1 + i;
			// 条目点击监听器
			final TwoAppItemClickListener itemListener = new TwoAppItemClickListener(
					TwoAppsHolder.this, context,summary, pos);
			UMImageLoader.getInstance().display(summary.thumb, iconViews[i]);
			this.titleViews[i].setText(summary.title);
			downloadCountViews[i].setText("下载" + summary.downs);
			final Button button = buttons[i];
			// The first flag is whether the device SDK level reaches minOsVersion; the second is
			// AppsUtil's compatibility check. "首页_两个软件" tags this row type in statistics.
			buttons[i].setOnClickListener(new TwoAppsDownloadListener(
					TwoAppsHolder.this,
					summary,
					context,
					Boolean.valueOf(summary.minOsVersion <= SplashActivity.sdkInt),
					AppsUtil.isCompatible(
							summary.identifier, summary.versionCode),
					null, new TwoAppsCompatCallback(TwoAppsHolder.this, button),
					"首页_两个软件", pos));

			// Stored before the onRecycle call below, which reads these arrays.
			packageNames[i] = summary.identifier;
			versionCodes[i] = summary.versionCode;
			itemViews[i].setOnClickListener(itemListener);
		}

		// 初始化状态
		onRecycle();
		// 显隐
		firstSection.setVisibility(app.bannerSize[0] == 1 ? View.VISIBLE
				: View.GONE);
		// Each section is shown only when its bannerSize entry (index 0 or 1) is exactly 1; any
		// other value removes it with GONE.
		secondSection.setVisibility(app.bannerSize[1] == 1 ? View.VISIBLE
				: View.GONE);

	}

	@Override
	public void onRecycle() {
		// A new sink is made for each slot on every call, bound to that slot index.
		for (int i = 0; i < 2; i++)
			AppsUtil.checkDownloadState(
					packageNames[i],
					versionCodes[i],
					new TwoAppsDownloadProgress(TwoAppsHolder.this, i));
	}

}
