package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

import org.json.JSONObject;

/**
 * Ranking reply: it is cached under the list's key and shown. A failure shows the retry page.
 */
final class RankCallback implements ResultCallback<JSONObject> {
    final RankActivity activity;

    RankCallback(RankActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONObject data, int requestId) {
        RankActivity.cacheResponse(activity, data.toString());
        activity.applyResponse(data);
    }

    @Override
    public final void onError(int errorCode) {
        UIUtils.runOnUiThread(new RankListRunnable(activity, null));
    }
}
