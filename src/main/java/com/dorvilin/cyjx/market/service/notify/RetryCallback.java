/*
 * Re-issues a failed push-by-id request with itself as callback. The counter is static, so every
 * instance shares it; a success or exhausted retries reset it to 0.
 */
package com.dorvilin.cyjx.market.service.notify;

import android.content.Context;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.push.PushManager;

public final class RetryCallback implements ResultCallback {
    private Context context;
    private static int retryCount = 0;
    private int pushId;

    @Override
    public final void onResponse(Object response, int respCode) {
        retryCount = 0;

    }

    public RetryCallback(Context context, int pushId) {
        this.context = context;
        this.pushId = pushId;
    }

    @Override
    public final void onError(int errorCode) {
        // Three errors in a row: 0→1 retry, 1→2 retry, then reset to 0 and stop.
        if (retryCount < 2) {
            retryCount++;
            new PushManager().requestPushById(this.pushId, this);
        } else {
            retryCount = 0;
        }

    }
}
