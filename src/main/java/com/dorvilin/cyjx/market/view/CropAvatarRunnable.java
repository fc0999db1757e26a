/*
 * Crops the avatar, scales it to a fixed size and saves it, then posts CropAvatarFinishRunnable to
 * the UI thread to close the activity.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class CropAvatarRunnable implements Runnable {
    final CropAvatarActivity activity;

    CropAvatarRunnable(CropAvatarActivity cropAvatarActivity) {
        this.activity = cropAvatarActivity;
    }

    @Override
    public final void run() {
        try {
            CropAvatarActivity.saveCroppedBitmap(this.activity, AndroidUtil.scaleToFixedSize(this.activity.cropImageView.getCroppedImage()));
            UIUtils.runOnUiThread(new CropAvatarFinishRunnable(this));
        } catch (Exception e) {
            ToastUtils.show(UIUtils.getContext(), "图像处理失败,请重试", true, UIUtils.dpToPx(10));
            this.activity.loadingDialog.dismiss();
            e.printStackTrace();
        }
    }
}
