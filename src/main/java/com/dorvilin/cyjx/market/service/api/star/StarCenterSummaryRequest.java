package com.dorvilin.cyjx.market.service.api.star;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.request.FromUserRequest;

/**
 * The summary of a star's page: the user info command 107 of FromUserRequest, asked for the star
 * by the signed-in user. The callback gets the raw JSON.
 */
public final class StarCenterSummaryRequest {

    public final void load(int starUid, int uid, ResultCallback<String> callback) {
        new FromUserRequest().send(starUid, uid, callback);
    }
}
