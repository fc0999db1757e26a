/*
 * Image-loader listener that starts a new thread running AvatarBitmapTask once an avatar finishes
 * loading, so the scaling is done off the calling thread, and then lets the base listener run its
 * own completion handling.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class AvatarLoadingListener extends SimpleImageLoadingListener {
    final CropAvatarActivity activity;

    AvatarLoadingListener(CropAvatarActivity cropAvatarActivity) {
        this.activity = cropAvatarActivity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        new Thread(new AvatarBitmapTask(this, bitmap)).start();
        super.onLoadingComplete(imageUri, view, bitmap);
    }
}
