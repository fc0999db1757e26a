/*
 * Polling loop for the app screen. Each message rebinds every slot in the visible grid rows and
 * reloads icons for the eight extra item views. It then queues the next message on pollHandler
 * after 500 ms. Once the activity is finishing, no message is queued and the loop stops.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.AppSummary;

/**
 * 图片快速轮询 的message回调
 */
final class ImageRefreshCallback implements Handler.Callback {
    final AppLightActivity activity;

    ImageRefreshCallback(AppLightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            int start = activity.appList.getFirstVisiblePosition();
            int end = activity.appList.getLastVisiblePosition();
            for(int index = start; index <= end ; index++) {
                // Children of the list are counted from the first visible row, hence index -
                // start.
                ViewHolder holder = (ViewHolder)activity.appList.getChildAt(index - start).getTag();
                for(int count = 0; count < 4; count++) {
                    // The slot tag holds its app, and a null tag marks an empty slot, which stays
                    // hidden.
                    AppSummary app = (AppSummary)holder.itemViews[count].getTag();
                    if (app == null) {
                        holder.itemViews[count].setVisibility(View.INVISIBLE);
                        continue;
                    } else {
                        holder.itemViews[count].setVisibility(View.VISIBLE);
                    }
                    // Uses the same one-based rank as AppGridAdapter: row 1 slot 2 gives 1*4+2+1 =
                    // 7.
                    activity.bindSlot(app, holder.itemViews[count], 0, index * 4 + count + 1);
                }
            }
            // Null views and views without an app tag are skipped.
            for(int pos = 0; pos < 8; ++pos) {
                if(activity.itemViews[pos] == null) {
                    continue;
                }
                AppSummary app = (AppSummary)activity.itemViews[pos].getTag();
                if(app == null) {
                    continue;
                }
                activity.loadAppIcon(app, activity.itemViews[pos]);
            }
            activity.pollHandler.sendEmptyMessageDelayed(0, 500);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
