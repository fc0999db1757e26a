package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

/**
 * Takes back the user's ignore of updates: command 69 of IdListRequest, which sends the first id
 * of ids.
 */
public final class CancelIgnoreRequest {

    public final void send(int uid, String accessKey, int[] ids, ResultCallback<String> callback) {
        new IdListRequest().requestIdList(uid, accessKey, ids, callback);
    }
}
