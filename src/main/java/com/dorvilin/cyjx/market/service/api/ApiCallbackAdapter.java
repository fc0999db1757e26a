/*
 * Adapts a string ResultCallback to ResponseCallback. Errors pass through with their code, and a
 * response hands on the raw body unchanged, with 1 as the second argument. A null callback is
 * allowed, and then results only go to the log.
 */
package com.dorvilin.cyjx.market.service.api;

import android.util.Log;

import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;

/**
 * 一个普通的API请求的回调接口
 */
final class ApiCallbackAdapter implements ResponseCallback {

    private ResultCallback<String> callback;

    public ApiCallbackAdapter(ResultCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int errcode) {
        if (callback != null) {
            callback.onError(errcode);
        } else {
            Log.w("BaseApiRequest", "requestError and not callBack to set "
                    + errcode);
        }
    }

    @Override
    public final void onResponse(String data, Request r) {
        if (callback != null) {
            // The Request is not used here; the body string reaches the callback exactly as
            // received.
            callback.onSuccess(data, 1);
        } else {
            Log.d("BaseApiRequest", "receivedData but not callBack to set "
                    + data);
        }
    }
}
