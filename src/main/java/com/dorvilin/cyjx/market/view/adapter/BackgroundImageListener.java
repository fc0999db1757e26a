/*
 * Image-loader callback that, once a bitmap finishes loading, also paints it as the background of
 * the feed row's background view, after the default handling in super.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载背景
 */
final class BackgroundImageListener extends SimpleImageLoadingListener {
    final StarAreaAdapter adapter;
    final MoodItemViewHolder holder;

    BackgroundImageListener(StarAreaAdapter adapter, MoodItemViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // The bitmap is wrapped in a BitmapDrawable because a view background takes a Drawable.
        holder.background.setBackgroundDrawable(new BitmapDrawable(loadedImage));
    }
}
