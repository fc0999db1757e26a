/*
 * Puts the activity's current blurred skin drawable into its skin view; AvatarDecodeTask posts
 * this to the UI thread after blurring.
 */
package com.dorvilin.cyjx.market.view;

final class AvatarApplyTask implements Runnable {
    final AvatarDecodeTask task;

    AvatarApplyTask(AvatarDecodeTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.parent.activity.skinView.setImageDrawable(task.parent.activity.skinDrawable);
    }
}
