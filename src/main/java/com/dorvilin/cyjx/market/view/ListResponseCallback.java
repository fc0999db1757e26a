/*
 * Parses one page of score entries from the server and hands the result to UI-thread runnables. A
 * parsed page goes to UpdateListRunnable, and any failure goes to LoadFailedRunnable. It shares
 * pageNumber with the activity: the next-page click raises pageNumber before loading, and an error
 * lowers it again here.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ListResponseCallback implements ResultCallback {

    final ScoreListActivity activity;

    private ListResponseCallback(ScoreListActivity scoreListActivity) {
        activity = scoreListActivity;
    }

    @Override
    public final void onSuccess(Object result, int code) {
        String json = (String) result;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getJSONArray throws when "list" is missing, and that routes to the error path.
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            // optInt returns 0 when "pagesize" is absent. In that case the short-page check in
            // UpdateListRunnable never fires.
            int pagesize = jsonObject.optInt("pagesize");
            UIUtils.runOnUiThread(new UpdateListRunnable(this, jsonArray, pagesize));
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure is reported with the success code it was called with.
            onError(code);
        }
    }

    @Override
    public final void onError(int errorCode) {
        // This undoes the increment made for the failed request. Page 1 is never lowered.
        if (activity.pageNumber > 1)
            activity.pageNumber--;
        UIUtils.runOnUiThread(new LoadFailedRunnable(this, errorCode));
    }

    ListResponseCallback(ScoreListActivity scoreListActivity, byte unused) {
        this(scoreListActivity);
    }
}
