/*
 * Runs on the UI thread after the cropped avatar is saved. It dismisses the loading dialog, sets
 * result code 99 and finishes the crop activity.
 */
package com.dorvilin.cyjx.market.view;

final class CropAvatarFinishRunnable implements Runnable {
    final CropAvatarRunnable task;

    CropAvatarFinishRunnable(CropAvatarRunnable cropAvatarRunnable) {
        this.task = cropAvatarRunnable;
    }

    @Override
    public final void run() {
        this.task.activity.loadingDialog.dismiss();
        this.task.activity.setResult(99);
        this.task.activity.finish();
    }
}
