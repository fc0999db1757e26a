/*
 * Forwards the app's download broadcasts to the activity. The "downloaded" action calls
 * downloadComplete and "download_begin" calls downloadBegin.
 */
package com.dorvilin.cyjx.market.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadReceiver extends BroadcastReceiver {


    final ReceiverFragmentActivity activity;


    DownloadReceiver(ReceiverFragmentActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        String packageName = intent.getStringExtra("packageName");
        String action = intent.getAction();
        // Any other action falls through both branches and is ignored.
        if (action.equals("com.dorvilin.cyjx.market.downloaded")) {
            activity.downloadComplete();
        } else if (action.equals("com.dorvilin.cyjx.market.download_begin")) {
            activity.downloadBegin();
        }
    }


}
