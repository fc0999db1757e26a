/*
 * Binds one app summary to a row of views and keeps the row in step with that app's download
 * state. Either bind overload fills the icon, title, rating, size and download count, and attaches
 * a download-button click listener. It then stores the package name, remark and version code and
 * calls registerDownloadListener, which passes those stored values to AppsUtil.checkDownloadState.
 * Its callbacks switch the row between a progress display and the normal display, saving the
 * subtitle text in originalText first so it can be restored. The two subclasses get extra views
 * toggled through instanceof checks in those callbacks.
 */
package com.dorvilin.cyjx.market.util.holder;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;
import com.dorvilin.cyjx.market.util.DisplayImageOptionsUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.SplashActivity;
import com.dorvilin.cyjx.market.view.animation.AnimatedProgressBar;
import com.dorvilin.cyjx.market.view.widget.FlyingBadgeView;

/**
 * 展示应用 通用属性ViewHolder
 */
public class AppAttribute {
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public RatingBar ratingBar;
    public TextView sizeView;//    大小
    public TextView priceView;// 下载人数
    /**
     * Saved subtitle text: progress updates overwrite the subtitle, and onNoProgress writes this
     * value back.
     */
    public String originalText; // 说明
    public Button downloadButton;

    public RelativeLayout progressLayout;
    public TextView speedView;//     下载速率
    public TextView progressTextView;//   下载总量Download
    public AnimatedProgressBar progressController;    // 下载进度条
    public String packageName;// 包名
    public int versionCode; // 版本号
    public View dividerView;

    /**
     * Looks up every widget from the row view. ratingBar and subtitleView are null-checked before
     * use, so a layout may omit them.
     */
    public AppAttribute(View view) {
        iconView = (ImageView) view.findViewById(R.id.imageview);
        titleView = (TextView) view.findViewById(R.id.app_title_textview);
        subtitleView = (TextView) view.findViewById(R.id.app_download_number_textview);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
        sizeView = (TextView) view.findViewById(R.id.app_size_textview);
        priceView = (TextView) view.findViewById(R.id.download_number);
        downloadButton = (Button) view.findViewById(R.id.download_btn);
        speedView = (TextView) view.findViewById(R.id.item_app_speed);
        progressTextView = (TextView) view.findViewById(R.id.item_app_progress);
        progressLayout = (RelativeLayout) view.findViewById(R.id.item_app_progress_container);
        dividerView = view.findViewById(R.id.item_info_container);

        // The background bar, progress bar and percentage text are wrapped together so the
        // download callbacks can drive them as one unit.
        progressController = new AnimatedProgressBar(ContextUtil.getContext(), view.findViewById(R.id.backgroundbar)
                , (ProgressBar) view.findViewById(R.id.download_progress),
                (TextView) view.findViewById(R.id.percentage));
    }

    /**
     * 填充数据
     */
    public final void bind(final AppSummary app, String source, final UMImageLoader imageLoader) {
        // Sets packageName and versionCode, which registerDownloadListener reads, so it must run
        // first. The icon is loaded only for positive ids; otherwise iconView keeps whatever image
        // it already had.
        if (app.appId > 0)
            imageLoader.displayWithOptions(
                    app.thumb, iconView,
                    DisplayImageOptionsUtils.getInstance().getOptionsA());

        titleView.setText(app.title);
        // 设置 星级投票
        if (ratingBar != null) {
            ratingBar.setRating(app.starLevel);
        }
        sizeView.setText(app.size);
        priceView.setText("下载" + app.downs);
        if (subtitleView != null && !TextUtils.isEmpty(app.remark)) {
            subtitleView.setText(app.remark);
        }
        // The listener is told whether the device SDK level meets the app's minimum and whether
        // the installed version is compatible. Its callback stores the compatibility-tips result,
        // then starts a flying badge from the button.
        AppsUtil.DButtonListener listener = new AppsUtil.DButtonListener(app, downloadButton
                .getContext(), app.minOsVersion <= SplashActivity.sdkInt, AppsUtil.isCompatible(app.identifier, app.versionCode),
                null, new AppsUtil.
                CompaCallback() {
            @Override
            public void onResult(Boolean result) {
                SettingInfo.getInstance().setCompatibleTips(result);
                new FlyingBadgeView(downloadButton.getContext(), downloadButton, null, null);
            }
        }, source);
        downloadButton.setOnClickListener(listener);
        // Stored before registerDownloadListener runs, because that method reads them to look up
        // the download state.
        packageName = app.identifier;
        originalText = app.remark;
        versionCode = app.versionCode;

        // Resets the amount label to zero downloaded, so text from an earlier bind is not left
        // showing.
        progressTextView.setText("0KB/" + app.size);
        registerDownloadListener();
    }

    /**
     * 填充数据
     * 应用的点击上报 数据
     */
    public final void bind(final AppSummary app, final String source, final UMImageLoader imageLoader, final int position) {
        // Same as the three-argument bind, except that a button click first reports an analytics
        // event for the row position and then runs the normal download click handling.
        if (app.appId > 0)
            imageLoader.displayWithOptions(
                    app.thumb, iconView,
                    DisplayImageOptionsUtils.getInstance().getOptionsA());

        titleView.setText(app.title);
        // 设置 星级投票
        if (ratingBar != null) {
            ratingBar.setRating(app.starLevel);
        }
        sizeView.setText(app.size);
        priceView.setText("下载" + app.downs);
        if (subtitleView != null && !TextUtils.isEmpty(app.remark)) {// 数据不为空
            subtitleView.setText(app.remark);
        }
        AppsUtil.DButtonListener listener = new AppsUtil.DButtonListener(app, downloadButton.getContext(),
                app.minOsVersion <= SplashActivity.sdkInt,
                AppsUtil.isCompatible(app.identifier, app.versionCode),
                null, new AppsUtil.
                CompaCallback() {
            @Override
            public void onResult(Boolean result) {
                SettingInfo.getInstance().setCompatibleTips(result);
                new FlyingBadgeView(downloadButton.getContext(), downloadButton, null, null);
            }
        }, source) {
            @Override
            public void onClick(View v) {
                // 上传点击应用 监听事件
                if (position < 100) {// 这里单独统计前 100位置
                    // Only positions 0 to 99 are reported, and the label is one-based: position 0
                    // is reported as source + "_下载_1".
                    AnalysisReporter.onClick(source + "_下载_" + (position + 1));
                }

                // Runs after the report, so the download action still happens for every position,
                // including those past 99.
                super.onClick(v);
            }
        };
        downloadButton.setOnClickListener(listener);

        packageName = app.identifier;
        originalText = app.remark;
        versionCode = app.versionCode;

        progressTextView.setText("0KB/" + app.size);
        registerDownloadListener();
    }

    // 监听下载进度事件
    public final void registerDownloadListener() {
        // Hands the stored package name and version code to AppsUtil.checkDownloadState. The
        // callback's three methods restyle the button, show progress, or restore the normal row.
        AppsUtil.checkDownloadState(packageName, versionCode,
                new AppsUtil.DownloadImp() {

                    @Override
                    public void onState(int state) {
                        // Captures the subtitle once, before any progress update overwrites it, so
                        // onNoProgress has text to restore.
                        if (TextUtils.isEmpty(originalText) && subtitleView != null) {
                            originalText = (String) subtitleView.getText();
                        }
                        AppsUtil.setButtonStyle(downloadButton, state);
                    }

                    @Override
                    public void onProgress(long downloadSize, long fileSize,
                                           long speed) {
                        Context context = ContextUtil.getContext();

                        if (TextUtils.isEmpty(originalText) && subtitleView != null) {
                            originalText = subtitleView.getText().toString();
                        }

                        /**
                         * 1、下载进度布局显示并隐藏下载提示文本
                         * 2、设置进度
                         * 3、设置下载速度
                         */

                        if (AppAttribute.this instanceof PersonalViewHolder) {
                            // Subclass-specific views are hidden while progress shows;
                            // onNoProgress makes the same views visible again.
                            dividerView.setVisibility(View.INVISIBLE);
                        } else if (AppAttribute.this instanceof ShareListAppViewHolder) {
                            sizeView.setVisibility(View.INVISIBLE);
                            ((ShareListAppViewHolder) AppAttribute.this).extraView.setVisibility(View.INVISIBLE);
                        }
                        // The separate progress layout is shown only for rows without a subtitle
                        // view. Rows that have one show speed and amount in the subtitle instead.
                        if (progressLayout.getVisibility() != View.VISIBLE && subtitleView == null) {
                            progressLayout.setVisibility(View.VISIBLE);
                        }

                        speedView.setText(Formatter.formatFileSize(context, speed) + "/S");
                        // Sizes are cut to whole kilobytes in int for the progress bar: 5,767,168
                        // bytes becomes 5632.
                        int fSize = (int) (fileSize / 1024);
                        int dSize = (int) (downloadSize / 1024);
                        // 0/5.5M
                        progressTextView.setText(Formatter.formatShortFileSize(context, downloadSize) + "/" + Formatter.formatShortFileSize(context, fileSize));

                        if (subtitleView != null) {
                            // Joins the speed and amount texts just set on speedView and
                            // progressTextView, separated by three spaces.
                            subtitleView.setText(speedView.getText() + "   " + progressTextView.getText());
                        }

                        // A missing task counts as not downloading. The flag goes to the bar along
                        // with the old and new progress.
                        DownloadTask task = APPDownloadService.getDownloadingTask(packageName);
                        boolean isDownloading = task == null ? false : task.isDownloading();

                        progressController.setVisible(true);
                        progressController.setMax(fSize);
                        // The bar's current progress is the start point and the new kilobyte count
                        // is the target.
                        progressController.setProgress(progressController.getProgress(), dSize, isDownloading);
                    }

                    @Override
                    public void onNoProgress() {
                        if (TextUtils.isEmpty(originalText) && subtitleView != null) {
                            originalText = (String) subtitleView.getText();
                        }
                        if (AppAttribute.this instanceof PersonalViewHolder) {
                            dividerView.setVisibility(View.VISIBLE);
                        } else if (AppAttribute.this instanceof ShareListAppViewHolder) {
                            sizeView.setVisibility(View.VISIBLE);
                            ((ShareListAppViewHolder) AppAttribute.this).extraView.setVisibility(View.VISIBLE);
                        }
                        // Progress is reset to zero before the bar is hidden, and then the
                        // subtitle gets the saved text back.
                        progressController.setProgress(progressController.getProgress(), 0, false);
                        progressController.setVisible(false);
                        if (subtitleView != null) {
                            subtitleView.setVisibility(View.VISIBLE);
                            subtitleView.setText(originalText);
                        }
                        progressLayout.setVisibility(View.INVISIBLE);
                    }
                });
    }
}
