package com.dorvilin.cyjx.market.util;

import android.content.Context;

public class PlatformUtils {

    /**
     * Tells the user the device is now on a network that is not Wi-Fi.
     */
    public static void notifyNetworkChange(Context context) {
        ToastUtils.show(context, "当前处于非WIFI网络，请注意流量消耗", true, AndroidUtil.dpToPx(context, 50.0F));
    }
}
