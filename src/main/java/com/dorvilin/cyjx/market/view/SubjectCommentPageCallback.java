/*
 * Parses one page of subject comments from the response's "list" array, sets whether more pages
 * exist, numbers each summary by its overall position, and posts the result to the UI thread.
 * Failures post a toast task with the status code. The activity's page must already hold the page
 * just requested, as SubjectLoadMoreClickListener ensures.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.SubjectCommentSummary;
import com.dorvilin.cyjx.market.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SubjectCommentPageCallback implements ResultCallback {

    private SubjectCommentPageCallback(SubjectCommentActivity activity) {
        this.activity = activity;
    }

    SubjectCommentPageCallback(SubjectCommentActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onSuccess(Object result, int statusCode) {
        String jsonString = (String) result;
        List<SubjectCommentSummary> summaries = new ArrayList<SubjectCommentSummary>();
        try {
            JSONArray array = new JSONObject(jsonString).getJSONArray("list");
            // Pages are taken to hold 10 entries, so fewer than 10 means this is the last page.
            if (array.length() < 10) {
                activity.hasMore = false;
            } else {
                activity.hasMore = true;
            }

            summaries = SubjectCommentSummary.parseList(array);
            for (int i = 0; i < summaries.size(); i++) {
                SubjectCommentSummary summary = summaries.get(i);
                // Numbering continues across pages: on page 3, i 0 gives 2*10+1 = 21.
                summary.extraCount = (activity.page - 1) * 10 + 1 + i;
            }
        } catch (JSONException e) {
            // On a parse error the list stays empty, and the refresh task is still posted.
            e.printStackTrace();
        }
        // The UI thread adds the page to the shown list, just before the adapter is told.
        UIUtils.runOnUiThread(new CommentListRefreshTask(this, summaries));
    }

    @Override
    public final void onFailure(int statusCode) {
    	UIUtils.runOnUiThread(new LoadFailedToastTask(this, statusCode));
    }

    final SubjectCommentActivity activity;
}
