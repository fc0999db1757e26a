/*
 * Runs on the UI thread to show the text the save task left in resultMessage, using the
 * application context and a 10 dp offset.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

/**
 * 保存结果显示Toast
 */
final class SaveResultToastRunnable implements Runnable {
    final SavePhotoRunnable task;

    SaveResultToastRunnable(SavePhotoRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtils.show(task.activity.getApplicationContext(), task.resultMessage, true, AndroidUtil.dpToPx(task.activity.getApplicationContext(), 10.0F));
    }
}
