/*
 * When the image loader finishes an avatar, hands the bitmap to a new thread running
 * AvatarDecodeTask, so blurring stays off the calling thread, then lets the base listener finish.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class AvatarLoadListener extends SimpleImageLoadingListener {
    final ModeChangeActivity activity;

    AvatarLoadListener(ModeChangeActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        new Thread(new AvatarDecodeTask(this, loadedImage)).start();

        super.onLoadingComplete(imageUri, view, loadedImage);
    }
}
