/*
 * Bridges the image load started by PushNotifier.show back to notification display. When the image
 * finishes loading, it clears the shared imageLoading flag and asks the notifier to post its
 * current pushInfo with the loaded bitmap.
 */
package com.dorvilin.cyjx.market.service.notify;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
     * 推送图片加载完成后显示通知
     */

    final class ImageLoadListener extends SimpleImageLoadingListener {
        final Context context;
        final PushNotifier pushNotifier;

        ImageLoadListener(PushNotifier  instance,Context context){
            this.pushNotifier = instance;
            this.context=context;
        }
        
        
        @Override
        public final void onLoadingComplete(String imageUri, View view,
                Bitmap loadedImage) {
            // 图片加载完成后， 将加载的图片变为非加载图片
            PushNotifier.imageLoading = false;
            // Reads the notifier's pushInfo field when loading completes, not when it started, so
            // a show call made in between decides which push this image is attached to.
            pushNotifier.showNotification(
                    context, pushNotifier.pushInfo, loadedImage);
            super.onLoadingComplete(imageUri, view, loadedImage);
        }
        
    }
