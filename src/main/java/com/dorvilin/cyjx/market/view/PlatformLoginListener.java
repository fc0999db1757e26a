/*
 * Receives ShareSDK third-party login results: success builds login info from the platform and
 * hands it to the activity, while errors and cancellations send the action code to the activity's
 * handler.
 */
package com.dorvilin.cyjx.market.view;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class PlatformLoginListener implements PlatformActionListener {
    final LoginDialogActivity activity;

    PlatformLoginListener(LoginDialogActivity a) {
        activity = a;
    }

    @Override
    public final void onError(Platform platform, int action, Throwable error) {
        error.printStackTrace();
        activity.handler.sendEmptyMessage(action);
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // Login info is built from the Platform object rather than the result map.
        activity.handleLoginInfo(activity.buildLoginInfo(platform));
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        activity.handler.sendEmptyMessage(action);
    }
}
