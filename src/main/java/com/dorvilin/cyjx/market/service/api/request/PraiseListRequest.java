package com.dorvilin.cyjx.market.service.api.request;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.request.MessageTypeRequest;

/**
 * One page of the users who praised a message: command 114 of MessageTypeRequest. The callback
 * gets the raw JSON.
 */
public final class PraiseListRequest {

    public final void send(int pageNumber, int uid, int msgId, int msgType, String accessKey,
            ResultCallback<String> callback) {
        new MessageTypeRequest().send(pageNumber, uid, msgId, msgType, accessKey, callback);
    }
}
