/*
 * When the image loader delivers a bitmap for the personal center, blurring is moved off the
 * calling thread. A new thread runs BitmapDrawableTask, which later posts the result back through
 * SetDrawableTask.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 加载图片监听器
 */
final class PersonalCenterImageListener extends SimpleImageLoadingListener {

    final ImageView imageView;
    final PersonalCenterFragment fragment;

    PersonalCenterImageListener(PersonalCenterFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // One thread is started per completed load. The bitmap may be null, which
        // BitmapDrawableTask ignores.
        new Thread(new BitmapDrawableTask(this, loadedImage)).start();
        super.onLoadingComplete(imageUri, view, loadedImage);
    }
}
