/*
 * Plain holder of a managed app row's views, found by id in the passed root, plus the url and
 * appId used for download tracking. startDownload gives those two values and a new
 * ManagedAppDownloadListener bound to this holder to AppsUtil.checkDownloadState, and the listener
 * updates the public view fields here.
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

public final class ManagedAppHolder {

    public Context context;
    public String url;
    /**
     * The constructor does not set url or appId; set both before calling startDownload.
     */
    public int appId;

    public View container;
    public ImageView iconView;
    public TextView titleText;
    public TextView subtitleText;
    public TextView sizeText;
    public TextView speedText;
    public ImageView badgeView;
    public TextView statusText;
    public ImageView arrowView;
    public Button installButton;
    public View rowDivider;
    public AnimatedProgressBar progressController;

    public ManagedAppHolder(Context context, View container) {
        this.context = context;
        // Only this field stores a child view; every later unqualified container is the parameter
        // root.
        this.container = container.findViewById(R.id.container);
        this.iconView = (ImageView) container.findViewById(R.id.managed_app_icon);
        this.titleText = (TextView) container.findViewById(R.id.managed_app_title);
        this.subtitleText = (TextView) container.findViewById(R.id.managed_app_subtitle);
        this.speedText = (TextView) container.findViewById(R.id.managed_app_speed);
        this.sizeText = (TextView) container.findViewById(R.id.managed_app_size);
        this.installButton = (Button) container.findViewById(R.id.managed_app_install);
        this.arrowView = (ImageView) container.findViewById(R.id.nottips_btn);
        this.rowDivider = container.findViewById(R.id.download);
        this.badgeView = (ImageView) container.findViewById(R.id.managed_app_badge);
        this.statusText = (TextView) container.findViewById(R.id.managed_app_status);

        // These three views are wrapped together into one AnimatedProgressBar, which the
        // listener's progress callbacks drive.
        View progressContainer = container.findViewById(R.id.progressContainer);
        ProgressBar progressBar = (ProgressBar) container.findViewById(R.id.progress);
        TextView progressText = (TextView) container.findViewById(R.id.percent);
        this.progressController = new AnimatedProgressBar(context, progressContainer, progressBar,
                progressText);
    }

    public final void startDownload() {
        // Each call creates a new listener; none is kept on the holder.
        AppsUtil.checkDownloadState(url, appId, new ManagedAppDownloadListener(this));
    }
}
