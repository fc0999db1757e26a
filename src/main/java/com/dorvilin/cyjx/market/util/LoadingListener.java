/*
 * Adapts image-loader callbacks to a circular progress bar's visibility, so the bar is visible
 * only while a request is in progress.
 */
package com.dorvilin.cyjx.market.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorvilin.cyjx.market.util.widgetview.HoloCircularProgressBar;

/**
 * Only onLoadingStarted shows the progress bar; every other callback hides it.
 */
public class LoadingListener implements ImageLoadingListener {

    /**
     * One bar per listener; sharing a listener across images lets any finished request hide the
     * bar for all of them.
     */
    private HoloCircularProgressBar progressBar;

    public LoadingListener(HoloCircularProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason reason) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Unlike the other callbacks, this one is final, so subclasses cannot change cancellation
     * handling.
     */
    @Override
    public final void onLoadingCancelled(String s, View view) {
        progressBar.setVisibility(View.GONE);
    }

}
