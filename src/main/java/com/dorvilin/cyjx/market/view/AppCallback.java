package com.dorvilin.cyjx.market.view;

import android.os.Bundle;
import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class AppCallback implements ResultCallback{

    final AppLightActivity activity;

    AppCallback(AppLightActivity activity)
    {
        this.activity=activity;
    }

    /**
     * The raw JSON string is passed to dataHandler under the key "data" rather than handled here.
     */
    @Override
    public void onSuccess(Object result, int method) {
        String json = (String)result;
        Message msg = activity.dataHandler.obtainMessage();
        Bundle bundle = msg.getData();
        bundle.putString("data", json);
        activity.dataHandler.sendMessage(msg);
    }

    @Override
    public void onError(int code) {
        // Every error code becomes the same empty message 0 on errorHandler.
        activity.errorHandler.sendEmptyMessage(0);
    }
}
