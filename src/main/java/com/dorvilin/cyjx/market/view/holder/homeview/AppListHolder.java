/*
 * Shows one list topic on the home page: a titled banner above up to four app rows, each with an
 * icon, name, remark, download button and progress bar. createView inflates the layout and fills
 * parallel four-slot arrays with each row's views. bindData must run after it; it fills the rows
 * from a BannerListAppSummary and attaches the header, item and download listeners defined
 * alongside. Each bound row keeps its package name and version code, so onRecycle can ask AppsUtil
 * for the download state of each row through a DownloadProgressListener keyed by row index.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.BannerListAppSummary;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.SplashActivity;
import com.dorvilin.cyjx.market.view.animation.AnimatedProgressBar;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

/**
 * 应用列表
 */
public final class AppListHolder extends BaseHolder {

	private View headerView;
	private View footerView;
	private View clickArea;
	private TextView titleView;
	private ImageView iconView;
	private View[] itemViews;
	private ImageView[] iconViews;
	/** 软件名称 */
	private TextView[] nameViews;
	/**
	 * Per-row text views that bindData fills with each app's remark.
	 */
	TextView[] sizeViews;
	View[] descViews;
	/** 下载百分比 */
	TextView[] progressTexts;
	TextView[] sizeTexts;
	/** 下载按钮 */
	Button[] actionButtons;
	/** 进度条 */
	AnimatedProgressBar[] progressBars;
	/** 软件包名 */
	String[] packageNames;
	/**
	 * Per-row version codes, paired by index with packageNames for the download-state checks.
	 */
	private int[] versionCodes;
	private View rootView;
	/**
	 * Set in the constructor before createView, which needs it for the progress bars.
	 * AppListCallback reads it for its badge view, and it is passed to the item and download
	 * listeners.
	 */
	Context context;

	public AppListHolder(Context context) {
		this.context = context;
	}

	@Override
	protected final View createView() {
		// Inflated with the application context from UIUtils rather than the holder's context, and
		// with no parent view.
		rootView = View.inflate(UIUtils.getContext(),
				R.layout.item_list_app, null);
		// Every row array has exactly four slots, one per row layout, and bindData and onRecycle
		// index them from 0 to 3.
		itemViews = new View[4];
		iconViews = new ImageView[4];
		nameViews = new TextView[4];
		sizeViews = new TextView[4];
		descViews = new View[4];
		progressTexts = new TextView[4];
		sizeTexts = new TextView[4];
		actionButtons = new Button[4];
		progressBars = new AnimatedProgressBar[4];
		packageNames = new String[4];
		versionCodes = new int[4];
		headerView = rootView.findViewById(R.id.top_layout);
		footerView = rootView.findViewById(R.id.bottom_layout);
		clickArea = rootView.findViewById(R.id.list_click_area);
		titleView = (TextView) rootView.findViewById(R.id.home_banner_list_app_title);
        iconView = (ImageView) rootView.findViewById(R.id.home_banner_list_app_banner);
        // Slot i takes the i-th id of each group. Index 3 falls through to the fourth id in every
        // chained choice.
        for (int i = 0; i < 4; i++) {
            itemViews[i] = rootView.findViewById(i == 0 ? R.id.list_item1
                    : 1 == i ? R.id.list_item2
                    : 2 == i ? R.id.list_item3 : R.id.list_item4);
            iconViews[i] = (ImageView) rootView.findViewById(i == 0 ? R.id.img_app1
                    : 1 == i ? R.id.img_app2 : 2 == i ? R.id.img_app3
                    : R.id.img_app4);
            nameViews[i] = (TextView) rootView.findViewById(i == 0 ? R.id.name_app1
                    : 1 == i ? R.id.name_app2 : 2 == i ? R.id.name_app3
                    : R.id.name_app4);
            sizeViews[i] = (TextView) rootView.findViewById(i == 0 ? R.id.description_app1
                    : 1 == i ? R.id.description_app2 : 2 == i ? R.id.description_app3
                    : R.id.description_app4);
            descViews[i] = rootView.findViewById(i == 0 ? R.id.label_info_app1
                    : 1 == i ? R.id.label_info_app2 : 2 == i ? R.id.label_info_app3
                    : R.id.label_info_app4);
            progressTexts[i] = (TextView) rootView.findViewById(i == 0 ? R.id.label_name_app1
                    : 1 == i ? R.id.label_name_app2 : 2 == i ? R.id.label_name_app3
                    : R.id.label_name_app4);
            sizeTexts[i] = (TextView) rootView.findViewById(i == 0 ? R.id.totalsize_app1
                    : 1 == i ? R.id.totalsize_app2 : 2 == i ? R.id.totalsize_app3
                    : R.id.totalsize_app4);
            actionButtons[i] = (Button) rootView.findViewById(i == 0 ? R.id.btn_download_app1
                    : 1 == i ? R.id.btn_download_app2 : 2 == i ? R.id.btn_download_app3
                    : R.id.btn_download_app4);
            // Each row's progress bar combines its container view, its horizontal ProgressBar and
            // its percentage TextView into one AnimatedProgressBar.
            progressBars[i] = new AnimatedProgressBar(context,
                    rootView.findViewById(i == 0 ? R.id.view_progress
                            : 1 == i ? R.id.view_progress2
                            : 2 == i ? R.id.view_progress3 : R.id.view_progress4),
                    (ProgressBar) rootView.findViewById(i == 0 ? R.id.horizontal_progress
                            : 1 == i ? R.id.horizontal_progress2
                            : 2 == i ? R.id.horizontal_progress3 : R.id.horizontal_progress4),
                    (TextView) rootView.findViewById(i == 0 ? R.id.textview_progress
                            : 1 == i ? R.id.textview_progress2
                            : 2 == i ? R.id.textview_progress3 : R.id.textview_progress4));
        }
		return rootView;
	}

	@Override
	protected final void bindData(Object o) {
		// The cast is unchecked, so data of any other type throws ClassCastException.
		final BannerListAppSummary model = (BannerListAppSummary)o;
		titleView.setText(model.subjectTitle);
		UMImageLoader.getInstance().displayImage(model.banner,iconView, UMImageLoader.getDisplayOptions());
		// A new header listener is made on each bind so that a click uses the model bound now.
		clickArea.setOnClickListener(new AppListHeaderClickListener(this, model));

		// The list must hold at most four apps, because every row array has four slots.
		for (int i = 0; i < model.appList.size(); i++) {
			AppSummary appSummary = model.appList.get(i);
			// One-based row number for analytics labels, so index 0 becomes 1.
			int itemPosition = i + 1;
			final AppListItemClickListener itemClickListener = new AppListItemClickListener(this,context, appSummary, itemPosition);
			UMImageLoader.getInstance().display(appSummary.thumb, iconViews[i]);
			nameViews[i].setText(appSummary.title);
			sizeViews[i].setText(appSummary.remark);
			Button btn = actionButtons[i];
			AppListCallback callback = new AppListCallback(this, btn);
			// The third argument is true when the app's minimum OS version is at most the device
			// SDK level; for example, 21 against 23 gives true. The fourth comes from
			// AppsUtil.isCompatible for this package and version, and the tag string names this
			// screen as the source.
			AppListDownloadListener downloadListener = new AppListDownloadListener(this,appSummary,context,appSummary.minOsVersion <= SplashActivity.sdkInt, AppsUtil.isCompatible(appSummary.identifier, appSummary.versionCode), null, callback, "首页_专题app列表",itemPosition);
			actionButtons[i].setOnClickListener(downloadListener);
			// 用作检查下载状态用的包名和版本
			this.packageNames[i] = appSummary.identifier;
			this.versionCodes[i] = appSummary.versionCode;
			itemViews[i].setOnClickListener(itemClickListener);
			// Rows are made visible again because an earlier bind with fewer apps may have hidden
			// them.
			itemViews[i].setVisibility(View.VISIBLE);
		}
		// For example, a list of two apps hides slots 2 and 3.
		if(model.appList.size()<4){
			for (int i=model.appList.size();i<4;i++){
                itemViews[i].setVisibility(View.GONE);
			}
		}
		// Checks download state right away so rows show current progress, which is why it must
		// follow the package and version fill above.
		this.onRecycle();
		// bannerSize[0] and bannerSize[1] toggle the top and bottom views. Only the value 1 shows
		// a view; any other value hides it.
		headerView.setVisibility(model.bannerSize[0] == 1 ? View.VISIBLE : View.GONE);
		footerView.setVisibility(model.bannerSize[1] == 1 ? View.VISIBLE : View.GONE);

	}

	@Override
	public final void onRecycle() {
		// The loop stops at the first null or empty package name, so before any bind, when every
		// slot is null, nothing is checked.
		for (int i = 0; i < 4; i++) {
			if (packageNames[i] == null || packageNames[i].isEmpty()) {
				break;
			}
			// Each check gets a new listener tied to this holder and row index, which receives the
			// state for that row.
			AppsUtil.checkDownloadState(this.packageNames[i], this.versionCodes[i],
		              new DownloadProgressListener(this,i));
		}

	}

}
