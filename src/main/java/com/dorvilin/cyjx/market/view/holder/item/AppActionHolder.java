/*
 * Plain holder of one app row's views, looked up by id from the passed root, plus the appId and
 * url the download callbacks need. startDownload hands those two values and a new
 * AppActionDownloadListener bound to this holder to AppsUtil.checkDownloadState, and that listener
 * writes into the public fields here.
 */
package com.dorvilin.cyjx.market.view.holder.item;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.view.animation.AnimatedProgressBar;

public final class AppActionHolder {
    public int appId;
    public Context context;
    /**
     * The constructor does not set url or appId; assign both before calling startDownload.
     */
    public String url;

    public View container;
    public ImageView iconView;
    public TextView titleText;
    public TextView subtitleText;
    public TextView sizeText;
    public TextView speedText;
    public View rowDivider;
    public ImageView badgeView;
    public TextView statusText;
    public Button openButton;
    public Button installButton;
    public AnimatedProgressBar progressController;

    public AppActionHolder(Context context, View container) {
        this.context = context;
        // Only this field keeps a child view. The unqualified container in the later lookups is
        // the parameter, the passed root.
        this.container = container.findViewById(R.id.apk_icon);
        this.iconView = (ImageView) container.findViewById(R.id.app_action_icon);
        this.titleText = (TextView) container.findViewById(R.id.app_action_title);
        this.subtitleText = (TextView) container.findViewById(R.id.app_action_subtitle);
        this.speedText = (TextView) container.findViewById(R.id.app_action_speed);
        this.sizeText = (TextView) container.findViewById(R.id.app_action_size);
        this.installButton = (Button) container.findViewById(R.id.app_action_install);
        this.openButton = (Button) container.findViewById(R.id.appAction);
        this.rowDivider = container.findViewById(R.id.app_update_checkbox);
        this.badgeView = (ImageView) container.findViewById(R.id.app_action_badge);
        this.statusText = (TextView) container.findViewById(R.id.app_action_status);

        View progressContainer = container.findViewById(R.id.progressContainer);
        ProgressBar progressBar = (ProgressBar) container.findViewById(R.id.progress);
        TextView progressText = (TextView) container.findViewById(R.id.percent);
        // The bar wraps the progress container, progress bar and percent text found in the same
        // root.
        this.progressController = new AnimatedProgressBar(context, progressContainer, progressBar,
                progressText);
    }

    public final void startDownload() {
        // Each call creates a fresh listener; none is stored on the holder.
        AppsUtil.checkDownloadState(url, appId, new AppActionDownloadListener(this));
    }
}
