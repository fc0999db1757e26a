/*
 * Saves the image at the activity's current index through AndroidUtil, then posts a toast with the
 * outcome to the UI thread.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * 保存图片任务
 */
final class SavePhotoRunnable implements Runnable {
    final PhotosActivity activity;
    String resultMessage;

    SavePhotoRunnable(PhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The failure text is set first and replaced only when saving returns true.
        resultMessage = "保存失败！";
        if (AndroidUtil.saveWallpaper(activity, activity.imageUrls[activity.currentIndex])) {
            resultMessage = "保存成功！";
        }
        UIUtils.runOnUiThread(new SaveResultToastRunnable(this));
    }
}
