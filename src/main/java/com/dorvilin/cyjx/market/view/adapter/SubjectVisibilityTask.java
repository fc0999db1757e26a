/*
 * Calls onRecycle on the on-screen SubjectAppsHolder rows of SubjectDetailAdapter, using the first
 * and last visible positions captured by SubjectHandlerCallback.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;

import com.dorvilin.cyjx.market.view.holder.detail.SubjectAppsHolder;

final class SubjectVisibilityTask implements Runnable {
    final int lastPosition;
    final int firstPosition;
    final SubjectHandlerCallback callback;
    SubjectVisibilityTask(SubjectHandlerCallback callback,int lastPosition,int firstPosition)
    {
        this.callback=callback;
        this.lastPosition=lastPosition;
        this.firstPosition=firstPosition;
    }
    @Override
    public void run() {
        // The loop starts at 0, but positions above the screen give a negative child index, for
        // which getChildAt returns null; with firstPosition 2 and lastPosition 6, only rows 2 to 6
        // are touched.
        for (int i = 0; i <= lastPosition; i++) {
            View child = callback.adapter.listView.getChildAt(i - firstPosition);
            if (child != null&&callback.adapter.listView.getAdapter().getItemViewType(i) == 0 && child.getTag() instanceof SubjectAppsHolder) {
                SubjectAppsHolder holder = null;
                try {
                    holder = (SubjectAppsHolder) child.getTag();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    holder = null;
                }
                if (!callback.adapter.appGroups.isEmpty()&&holder!=null) {
                    holder.onRecycle();
                } else {
                    callback.adapter.handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        }
    }
}
