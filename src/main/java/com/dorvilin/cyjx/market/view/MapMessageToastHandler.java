/*
 * Shows a toast whose text is the "msg" entry of a Map carried in message.obj. A missing entry or
 * an obj that is not a Map throws before any toast is shown.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

import java.util.Map;

final class MapMessageToastHandler implements Handler.Callback {
    final DetailActivity_ activity;

    MapMessageToastHandler(DetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        ToastUtils.show(this.activity, ((Map) message.obj).get("msg").toString(), true, AndroidUtil.dpToPx(this.activity, 10.0f));
        return false;
    }
}
