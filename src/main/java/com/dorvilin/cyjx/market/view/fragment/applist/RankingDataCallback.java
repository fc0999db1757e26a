/*
 * Receives ranking results for APPRankingFragment. A success stores the JSON under cacheKey() as
 * read when the result arrives, so under the rank type selected at that moment, then shows it.
 * Errors post NetworkErrorRunnable to the UI thread.
 */
package com.dorvilin.cyjx.market.view.fragment.applist;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.util.UIUtils;

import org.json.JSONObject;

final class RankingDataCallback implements ResultCallback {
    final APPRankingFragment fragment;

    RankingDataCallback(APPRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result, int requestId) {
        JSONObject data;
        data = (JSONObject) result;
        SetPreferences.putString(fragment.cacheKey(), data.toString());
        fragment.showRankList(data);

    }

    @Override
    public final void onError(int errorCode) {
        UIUtils.runOnUiThread(new NetworkErrorRunnable(this));
    }
}
