/*
 * Turns a request result into a Handler message. Success posts the result under the what code
 * given at construction; failure posts what = 2 with no payload.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.TopicSummary;

import java.util.List;

final class HandlerResultCallback implements ResultCallback {
    private Handler handler;
    private int what;

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object result, int requestId) {
        // Erasure means any List passes this cast, while a result that is not a List throws here.
        List<TopicSummary> list = (List<TopicSummary>) result;
        Message message = handler.obtainMessage();
        message.obj = list;
        message.what = what;
        handler.sendMessage(message);
    }

    public HandlerResultCallback(int what, Handler handler) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public final void onFailure(int errorCode) {
        Message message = handler.obtainMessage();
        // The error code is dropped, so receivers only see what = 2.
        message.what = 2;
        handler.sendMessage(message);
    }
}
