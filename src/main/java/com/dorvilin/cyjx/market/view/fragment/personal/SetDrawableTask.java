/*
 * Runs on the UI thread to put the blurred drawable into the listener's image view. It does so
 * only while the fragment's tabIndex is 2; otherwise the drawable is discarded.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.graphics.drawable.Drawable;

final class SetDrawableTask implements Runnable {
    
    final BitmapDrawableTask task;
    final Drawable drawable;
    
    SetDrawableTask(BitmapDrawableTask task, Drawable drawable){
        this.task = task;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        if (2 == task.listener.fragment.tabIndex) {
            task.listener.imageView.setImageDrawable(drawable);
        }
    }
}
