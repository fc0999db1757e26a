/*
 * Runs on a background thread started by PersonalCenterImageListener and turns the loaded bitmap
 * into a blurred Drawable. It then posts a SetDrawableTask to the UI thread to apply that
 * drawable.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * 位图可绘制
 */
final class BitmapDrawableTask implements Runnable {
    
    final PersonalCenterImageListener listener;
    final Bitmap bitmap;

    BitmapDrawableTask(PersonalCenterImageListener listener, Bitmap bitmap){
        this.listener = listener;
        this.bitmap = bitmap;
    }
    
    @Override
    public final void run() {
        // A null bitmap is skipped, so the image view keeps whatever it showed before.
        if (bitmap != null) {
            Drawable drawable = AndroidUtil.toBlurredDrawable(bitmap);
            UIUtils.runOnUiThread(new SetDrawableTask(this, drawable));
        }
    }
}
