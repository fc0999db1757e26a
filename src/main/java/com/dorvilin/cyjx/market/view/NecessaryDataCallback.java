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
    public final void onSuccess(Object paramObject, int paramInt) {
        String str = (String) paramObject;
        try {
            JSONArray localJSONArray1 = new JSONObject(str).optJSONArray("game");
            JSONArray localJSONArray2 = new JSONObject(str).optJSONArray("soft");
            if ((localJSONArray1 == null) && (localJSONArray2 == null)) {
                activity.pager.setState(LoadState.EMPTY);
            }else {
                activity.necessaryApps = AppSummary.fromJsonArray(localJSONArray2);
                activity.recommendedApps = AppSummary.fromJsonArray(localJSONArray1);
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
    public final void onError(int paramInt) {
        activity.pager.setState(LoadState.ERROR);
    }
}
