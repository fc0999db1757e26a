/*
 * Image-loader listener for a recommendation card's background picture. When the bitmap arrives,
 * it becomes the background of the holder's bgLayout, and then the library's default handling
 * runs.
 */
package com.dorvilin.cyjx.market.view.holder.starshare;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class BgImageListener extends SimpleImageLoadingListener {
    /**
     * This holder receives the picture; bgLayout is assigned in createView, so that must have run
     * before the load completes.
     */
    final StarShareRecHolder holder;

    BgImageListener(StarShareRecHolder recHolder) {
        this.holder = recHolder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    	this.holder.bgLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
        super.onLoadingComplete(imageUri, view, bitmap);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
        // A failed load leaves the card background as it was and only runs the base handling.
        super.onLoadingFailed(imageUri, view, reason);
    }
}
