/*
 * Plain holder of an app list row's views, including a check box and two buttons, looked up by id
 * from the passed root. It also holds the appId and url that the download callbacks need.
 * startDownload passes these and a new AppItemDownloadListener bound to this holder to
 * AppsUtil.checkDownloadState, and that listener writes into the public fields.
 */
package com.dorvilin.cyjx.market.view.holder.item;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.view.animation.AnimatedProgressBar;

public final class AppItemHolder {
    public int appId;
    public Context context;
    /**
     * The constructor leaves url and appId unset; assign both before calling startDownload.
     */
    public String url;

    public View container;
    public CheckBox checkBox;
    public ImageView iconView;
    public TextView nameText;
    public TextView speedText;
    public TextView sizeText;
    public View divider;
    public AnimatedProgressBar progressController;
    public Button actionButton;
    public Button secondaryButton;

    /**
     * Takes the view before the context, the reverse of the other item holders.
     */
    public AppItemHolder(View container, Context context) {
        this.context = context;
        // Later lookups use the parameter, the passed root, not this field.
        this.container = container.findViewById(R.id.apk_icon);
        this.checkBox = (CheckBox) container.findViewById(R.id.app_item_check);
        this.iconView = (ImageView) container.findViewById(R.id.app_item_icon);
        this.nameText = (TextView) container.findViewById(R.id.app_item_name);
        this.speedText = (TextView) container.findViewById(R.id.app_item_speed);
        this.sizeText = (TextView) container.findViewById(R.id.app_item_size);
        this.divider = container.findViewById(R.id.btn_operate);
        this.secondaryButton = (Button) container.findViewById(R.id.app_item_secondary);
        this.actionButton = (Button) container.findViewById(R.id.app_item_action);

        View progressContainer = container.findViewById(R.id.progressContainer);
        ProgressBar progressBar = (ProgressBar) container.findViewById(R.id.progress);
        TextView progressText = (TextView) container.findViewById(R.id.percent);
        this.progressController = new AnimatedProgressBar(context, progressContainer, progressBar,
                progressText);
    }

    public final void startDownload() {
        AppsUtil.checkDownloadState(url, appId, new AppItemDownloadListener(this));
    }
}
