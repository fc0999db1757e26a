package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Fits each loaded screenshot to portrait and to the screen size.
 */
final class ScreenShootImageListener extends SimpleImageLoadingListener {

    final ScreenViewPager pager;

    ScreenShootImageListener(ScreenViewPager screenViewPager) {
        pager = screenViewPager;
    }

    public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
        int i = bitmap.getWidth();
        int j = bitmap.getHeight();
        // Portrait bitmaps that fit within the screen are shown as loaded. Anything else is drawn
        // again through the matrix.
        if (i <= j && i <= pager.activity.screenWidth && j <= pager.activity.screenHeight) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            Matrix matrix = new Matrix();
            // landscape screenshots are rotated to portrait
            if (i > j)
                matrix.postRotate(-90F);
            // Example: screen 720×1280 with a 1920×1080 shot. It is rotated to 1080×1920, then
            // scaled by 720/1080, giving 720×1280.
            if (i > pager.activity.screenWidth || j > pager.activity.screenHeight)
                if (i > j)
                    matrix.postScale(Math.min((1.0F * (float) pager.activity.screenWidth) / (float) j, (1.0F * (float) pager.activity.screenHeight) / (float) i),
                            Math.min((1.0F * (float) pager.activity.screenWidth) / (float) j, (1.0F * (float) pager.activity.screenHeight) / (float) i));
                else
                    matrix.postScale(Math.min((1.0F * (float) pager.activity.screenWidth) / (float) i, (1.0F * (float) pager.activity.screenHeight) / (float) j),
                            Math.min((1.0F * (float) pager.activity.screenWidth) / (float) i, (1.0F * (float) pager.activity.screenHeight) / (float) j));
            // The final true filters the bitmap while scaling, which smooths the result.
            Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, i, j, matrix, true);
            ((ImageView) view).setImageBitmap(bitmap1);
        }
        super.onLoadingComplete(s, view, bitmap);
    }
}
