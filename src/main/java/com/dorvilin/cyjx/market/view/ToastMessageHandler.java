/*
 * Shows the string form of message.obj as a toast with a 10 dp offset. Any object type works
 * because toString() is used, but obj must not be null.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class ToastMessageHandler implements Handler.Callback {
    final DetailActivity_ activity;

    ToastMessageHandler(DetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        ToastUtils.show(this.activity, message.obj.toString(), true, AndroidUtil.dpToPx(this.activity, 10.0f));
        return false;
    }
}
