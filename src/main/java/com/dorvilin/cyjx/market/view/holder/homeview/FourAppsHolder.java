/*
 * Shows a four-app topic on the home page: a title area with a banner icon above four app rows,
 * each with an icon, name, percentage text, download button and progress bar. createView fills
 * parallel four-slot arrays with each row's views. bindData then reads a BannerFourAppSummary,
 * keeps it in subjectModel for the header listener, and attaches item and download listeners to
 * each row. The package names and version codes stored per row let onRecycle ask AppsUtil for each
 * row's download state, through a FourAppsDownloadProgress that writes back into this holder's
 * package-access arrays.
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
import com.dorvilin.cyjx.market.service.model.BannerFourAppSummary;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.SplashActivity;
import com.dorvilin.cyjx.market.view.animation.AnimatedProgressBar;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

/**
 * 四个应用专题
 */
public final class FourAppsHolder extends BaseHolder {

    private View[] itemViews;
    private View topBanner;
    private View bottomBanner;
    private View titleArea;
    private TextView titleView;
    private ImageView iconView;
    private ImageView[] iconViews;
    /** 下载百分比 */
    TextView[] progressTexts;
    /** 软件名称 */
    TextView[] nameViews;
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
     * Set in the constructor. createView uses it for the progress bars, and FourAppsCallback and
     * FourAppsHeaderClickListener read it.
     */
    final Context context;
    /**
     * Holds the last bound model and is null until bindData runs. The header listener reads it
     * when tapped, so after a rebind a tap uses the newer model.
     */
    BannerFourAppSummary subjectModel;

    public FourAppsHolder(Context context) {
        this.context = context;
    }

    @Override
    protected final View createView() {
        // Each row array has exactly four slots, one per row layout.
        itemViews = new View[4];
        iconViews = new ImageView[4];
        progressTexts = new TextView[4];
        nameViews = new TextView[4];
        actionButtons = new Button[4];
        itemViews = new View[4];
        packageNames = new String[4];
        versionCodes = new int[4];
        progressBars = new AnimatedProgressBar[4];
        // Inflated with the application context from UIUtils, with no parent view.
        rootView = View.inflate(UIUtils.getContext(),
                R.layout.item_four_app, null);
        topBanner = rootView.findViewById(R.id.btn_top);
        bottomBanner = rootView.findViewById(R.id.btn_bottom);
        titleArea = rootView
                .findViewById(R.id.layout_listtitle);
        titleView = (TextView) rootView
                .findViewById(R.id.list_title);
        iconView = (ImageView) rootView
                .findViewById(R.id.list_icon);
        // Slot i takes the i-th id of each group. Index 3 falls through to the fourth id in every
        // chained choice.
        for (int i = 0; i < 4; i++) {
            itemViews[i] = rootView
                    .findViewById(i == 0 ? R.id.item_list_one
                            : 1 == i ? R.id.item_list_two
                            : 2 == i ? R.id.item_list_three
                            : R.id.item_list_four);
            iconViews[i] = (ImageView) rootView
                    .findViewById(i == 0 ? R.id.icon_one
                            : 1 == i ? R.id.icon_two : 2 == i ? R.id.icon_three
                            : R.id.icon_four);
            nameViews[i] = (TextView) rootView
                    .findViewById(i == 0 ? R.id.name_one
                            : 1 == i ? R.id.name_two : 2 == i ? R.id.name_three
                            : R.id.name_four);
            progressTexts[i] = (TextView) rootView
                    .findViewById(i == 0 ? R.id.label_name_one
                            : 1 == i ? R.id.label_name_two
                            : 2 == i ? R.id.label_name_three
                            : R.id.label_name_four);
            actionButtons[i] = (Button) rootView
                    .findViewById(i == 0 ? R.id.btn_download_one
                            : 1 == i ? R.id.btn_download_two
                            : 2 == i ? R.id.btn_download_three
                            : R.id.btn_download_four);
            // Each row's progress bar combines its container view, its horizontal ProgressBar and
            // its percentage TextView into one AnimatedProgressBar.
            progressBars[i] = new AnimatedProgressBar(context,
                    rootView.findViewById(i == 0 ? R.id.view_progress
                            : 1 == i ? R.id.view_progress2
                            : 2 == i ? R.id.view_progress3 : R.id.view_progress4),
                    (ProgressBar) rootView
                            .findViewById(i == 0 ? R.id.horizontal_progress
                                    : 1 == i ? R.id.horizontal_progress2
                                    : 2 == i ? R.id.horizontal_progress3
                                    : R.id.horizontal_progress4),
                    (TextView) rootView
                            .findViewById(i == 0 ? R.id.textview_progress
                                    : 1 == i ? R.id.textview_progress2
                                    : 2 == i ? R.id.textview_progress3
                                    : R.id.textview_progress4));
        }
        return rootView;
    }

    @Override
    protected final void bindData(Object data){
        // The cast is unchecked. The model is kept in a field because the header listener reads it
        // through the holder rather than holding its own reference.
        subjectModel = (BannerFourAppSummary) data;
        titleView.setText(subjectModel.subjectTitle);
        UMImageLoader.getInstance().displayImage(subjectModel.banner,iconView, UMImageLoader.getDisplayOptions());
        titleArea.setOnClickListener(new FourAppsHeaderClickListener(this));
        // Always reads four apps, so appList must hold at least four entries or get throws
        // IndexOutOfBoundsException. No row is ever hidden here.
        for (int i = 0; i < 4; i++) {
            //app简略信息
            final AppSummary appSummary = subjectModel.appList.get(i);
            // One-based row number for analytics labels, so index 2 becomes 3.
            final int itemPosition = i + 1;
            FourAppsItemClickListener itemClickListener = new FourAppsItemClickListener(this,context, appSummary, itemPosition);
            UMImageLoader.getInstance().display(appSummary.thumb, iconViews[i]);
            nameViews[i].setText(appSummary.title);
            Button btn = actionButtons[i];
            FourAppsCallback callback = new FourAppsCallback(this, btn);
            // The third argument is true when the app's minimum OS version is at most the device
            // SDK level; the fourth comes from AppsUtil.isCompatible for this package and version.
            FourAppsDownloadListener downloadListener = new FourAppsDownloadListener(this,appSummary,context,appSummary.minOsVersion <= SplashActivity.sdkInt, AppsUtil.isCompatible(appSummary.identifier, appSummary.versionCode), null, callback, "首页_专题四个软件",itemPosition);
            actionButtons[i].setOnClickListener(downloadListener);
            //用作检查下载状态用的包名和版本
            packageNames[i] = appSummary.identifier;
            // Paired by index with packageNames for the checks that onRecycle makes.
            versionCodes[i] = appSummary.versionCode;
            itemViews[i].setOnClickListener(itemClickListener);
        }
        // Runs after the package and version arrays are filled, so the checks cover the apps from
        // this bind.
        onRecycle();
        // The top and bottom views show only when their bannerSize entry is exactly 1.
        topBanner.setVisibility(subjectModel.bannerSize[0] == 1 ? View.VISIBLE
                : View.GONE);
        bottomBanner
                .setVisibility(subjectModel.bannerSize[1] == 1 ? View.VISIBLE
                        : View.GONE);
    }

    @Override
    public final void onRecycle() {
        // Checks all four slots with no test for empty names, giving each a new
        // FourAppsDownloadProgress tied to its row index.
        for (int i = 0; i < 4; i++) {
            AppsUtil.checkDownloadState(packageNames[i], versionCodes[i],
                    new FourAppsDownloadProgress(this,i));
        }
    }

}
