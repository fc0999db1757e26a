/*
 * Ties a Universal Image Loader request to two progress indicators on the photo screen. Both
 * become visible when loading starts and both are hidden when loading completes, fails or is
 * cancelled; a failure also raises a toast.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.widgetview.RingProgressBar;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * 图片加载进度监听
 */
final class ImageLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final PhotosActivity activity;
    /**
     * Every callback switches both indicators together, so they are shown or hidden as a pair.
     */
    RingProgressBar progressRing;
    ProgressBar progressBar;

    public ImageLoadingListener(PhotosActivity activity, RingProgressBar progressRing, ProgressBar progressBar) {
        this.activity = activity;
        this.progressRing = progressRing;
        this.progressBar = progressBar;
    }
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressRing.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        progressRing.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // The failure reason is not inspected, so each failure gives the same toast, with a 10 dp
        // offset converted to pixels.
        ToastUtils.show(activity, "图片加载失败", true, AndroidUtil.dpToPx(activity, 10.0F));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressRing.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        progressRing.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }
}
