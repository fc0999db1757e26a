/*
 * Receives a page of messages as a JSON string and parses it with Gson into the activity's
 * messageList on the calling thread. It then posts success or error handling to the UI thread,
 * which merges the page into the displayed list.
 */
package com.dorvilin.cyjx.market.view;

import com.google.gson.Gson;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.gsonmodel.personal.MessageList;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * 消息列表回调
 */
final class MessageListCallback implements ResultCallback {
    final PersonalMessageCenterActivity activity;

    MessageListCallback(PersonalMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response, int param) {
        String jsonStr = (String) response;
        Gson gson = new Gson();
        activity.messageList = gson.fromJson(jsonStr, MessageList.class);
        UIUtils.runOnUiThread(new MessageListSuccessRunnable(this));
    }

    @Override
    public final void onFailure(int errorCode) {
        UIUtils.runOnUiThread(new MessageListErrorRunnable(this));
    }
}
