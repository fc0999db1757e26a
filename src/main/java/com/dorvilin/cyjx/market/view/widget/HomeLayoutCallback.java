/*
 * Handler callback that, for any message, dismisses and clears the layout's network warning and
 * marks it as not showing; returning false lets the Handler's own handleMessage run as well.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.os.Handler;
import android.os.Message;

final class HomeLayoutCallback implements Handler.Callback{
    final HomeActivityLayout  layout;

    HomeLayoutCallback(HomeActivityLayout  layout) {
        this.layout = layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(layout.netWorkWarn!=null){
            layout.netWorkWarn.dismiss();
            layout.netWorkWarn = null;
        }
        layout.isNetWarnShowing = false;
        return false;
    }
}
