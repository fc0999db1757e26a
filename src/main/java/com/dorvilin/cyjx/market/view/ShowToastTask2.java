/*
 * Shows a bridge toast offset by 10 dp; the bridge posts it through its handler, so it runs on the
 * handler's thread rather than the JavaScript thread.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class ShowToastTask2 implements Runnable {
    final AppJsBridge outer;
    final Context context;
    final String message;
    ShowToastTask2(AppJsBridge outer, final Context context, final String message) {
        this.outer = outer;
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastUtils.show(context, message, true, AndroidUtil.dpToPx(context, 10.0F));
    }
}
