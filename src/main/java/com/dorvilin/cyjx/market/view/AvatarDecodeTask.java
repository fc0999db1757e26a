/*
 * Blurs a loaded avatar bitmap on a worker thread, keeps the result on the activity as
 * skinDrawable, and saves it.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.UIUtils;

final class AvatarDecodeTask implements Runnable {
    final AvatarLoadListener parent;
    final Bitmap bitmap;

    AvatarDecodeTask(AvatarLoadListener parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }
    @Override
    public final void run() {
        parent.activity.skinDrawable = AndroidUtil.toBlurredDrawable(bitmap);
        // Only mode 2 shows the result now, and the view change is posted to the UI thread.
        if (2 == parent.activity.selectedMode) {
            // 模式2
            UIUtils.runOnUiThread(new AvatarApplyTask(this));
        }
        // Saved in every mode; the cast expects toBlurredDrawable to return a BitmapDrawable.
        AndroidUtil.saveSkinBlurImage(((BitmapDrawable) parent.activity.skinDrawable).getBitmap());
    }
}
