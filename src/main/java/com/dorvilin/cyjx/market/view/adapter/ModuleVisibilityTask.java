/*
 * Calls registerDownloadListener on the on-screen AppItemHolder rows of SubjectModuleAdapter,
 * using the first and last visible positions captured by ModuleHandlerCallback.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;

import com.dorvilin.cyjx.market.view.holder.detail.AppItemHolder;

final class ModuleVisibilityTask implements Runnable {
    final int lastPosition;
    final int firstPosition;
    final ModuleHandlerCallback callback;
    ModuleVisibilityTask(ModuleHandlerCallback callback,int lastPosition,int firstPosition)
    {
        this.callback=callback;
        this.lastPosition=lastPosition;
        this.firstPosition=firstPosition;
    }
    @Override
    public void run() {
        // The loop starts at 0, but positions above the screen give a negative child index, for
        // which getChildAt returns null; with firstPosition 3 and lastPosition 7, only rows 3 to 7
        // are touched.
        for (int i = 0; i <= lastPosition; i++) {
            View child = callback.adapter.listView.getChildAt(i - firstPosition);
            if (child != null&&callback.adapter.listView.getAdapter().getItemViewType(i) == 1 && child.getTag() instanceof AppItemHolder) {
                AppItemHolder holder = null;
                try {
                    holder = (AppItemHolder) child.getTag();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    holder = null;
                }
                if (!callback.adapter.items.isEmpty()&&holder!=null) {
                    holder.registerDownloadListener();
                } else {
                    callback.adapter.handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        }
    }
}
