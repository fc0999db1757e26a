/*
 * Parses the essentials response into two AppSummary lists, preselects every app from both, and
 * moves the loading pager to EMPTY, SUCCESS or ERROR.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.view.baseloading.LoadState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NecessaryDataCallback implements ResultCallback {

    final NecessaryInstallActivity activity;

    NecessaryDataCallback(NecessaryInstallActivity a) {
        activity = a;
    }

    @Override
    public final void onSuccess(Object result, int code) {
        String json = (String) result;
        try {
            // optJSONArray returns null for a missing key or a non-array value, so either list may
            // be absent without an exception.
            JSONArray gameApps = new JSONObject(json).optJSONArray("game");
            JSONArray softApps = new JSONObject(json).optJSONArray("soft");
            // The page is empty only when both keys are missing; with one present, the other is
            // passed to fromJsonArray as null.
            if ((gameApps == null) && (softApps == null)) {
                activity.pager.setState(LoadState.EMPTY);
            }else {
                activity.necessaryApps = AppSummary.fromJsonArray(softApps);
                activity.recommendedApps = AppSummary.fromJsonArray(gameApps);
                // 更新待安装应用列表
                activity.selectedApps.clear();
                activity.selectedApps.addAll(activity.necessaryApps);
                activity.selectedApps.addAll(activity.recommendedApps);

                activity.pager.setState(LoadState.SUCCESS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.pager.setState(LoadState.ERROR);
        }
    }

    @Override
    public final void onError(int errorCode) {
        activity.pager.setState(LoadState.ERROR);
    }
}
