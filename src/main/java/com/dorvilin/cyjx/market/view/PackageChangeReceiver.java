/*
 * Tells the activity when a package is installed or removed, based on the system broadcast's
 * action. The two checks are independent, so an action matching neither does nothing.
 */
package com.dorvilin.cyjx.market.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PackageChangeReceiver extends BroadcastReceiver {


    final ReceiverFragmentActivity activity;

    PackageChangeReceiver(ReceiverFragmentActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String packageName = intent.getDataString();
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            // The result of replace is not stored, so packageName keeps its "package:" prefix.
            packageName.replace("package:", "");
            activity.installSuccess();
        }
        if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            packageName.replace("package:", "");
            activity.uninstallSuccess();
        }
    }

}
