/*
 * Fits each loaded screenshot to the screen before showing it. Landscape images are rotated to
 * portrait, and images larger than the screen are scaled down to fit.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ScreenShootImageListener extends SimpleImageLoadingListener {

    final ScreenViewPager pager;

    ScreenShootImageListener(ScreenViewPager screenViewPager) {
        pager = screenViewPager;
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A portrait image that already fits the screen is shown as it is, with no copy made.
        if (width <= height && width <= pager.activity.screenWidth && height <= pager.activity.screenHeight) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            Matrix matrix = new Matrix();
            // landscape screenshots are rotated to portrait
            if (width > height)
                matrix.postRotate(-90F);
            // After the -90 rotation, a landscape image's height becomes its on-screen width, so
            // the divisors are swapped. For example, on a 1080x1920 screen, a 2400x1200 image
            // gives min(1080/1200, 1920/2400) = 0.8, which yields 960x1920. Both axes use the same
            // factor to keep the aspect ratio.
            if (width > pager.activity.screenWidth || height > pager.activity.screenHeight)
                if (width > height)
                    matrix.postScale(Math.min((1.0F * (float) pager.activity.screenWidth) / (float) height, (1.0F * (float) pager.activity.screenHeight) / (float) width),
                            Math.min((1.0F * (float) pager.activity.screenWidth) / (float) height, (1.0F * (float) pager.activity.screenHeight) / (float) width));
                else
                    matrix.postScale(Math.min((1.0F * (float) pager.activity.screenWidth) / (float) width, (1.0F * (float) pager.activity.screenHeight) / (float) height),
                            Math.min((1.0F * (float) pager.activity.screenWidth) / (float) width, (1.0F * (float) pager.activity.screenHeight) / (float) height));
            // A landscape image smaller than the screen reaches this point with only the rotation
            // applied.
            Bitmap fittedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            ((ImageView) view).setImageBitmap(fittedBitmap);
        }
        // super receives the original bitmap, not the fitted copy.
        super.onLoadingComplete(imageUri, view, bitmap);
    }
}
