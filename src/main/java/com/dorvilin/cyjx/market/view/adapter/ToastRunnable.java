/*
 * Shows a toast with the given message, skipping it when the adapter has no context. The 10 dp
 * value is converted to pixels for the display before it is passed to ToastUtils.show.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

/**
 * 提示
 */
final class ToastRunnable implements Runnable {

    final FollowListAdapter adapter;
    final String message;

    ToastRunnable(FollowListAdapter adapter, String message) {
        this.adapter = adapter;
        this.message = message;
    }


    @Override
    public final void run() {
        if (adapter.context != null)
            ToastUtils.show(adapter.context, message, true,
                    AndroidUtil.dpToPx(adapter.context, 10.0F));
    }
}
