/*
 * Parses reply-list responses and routes them by the activity's page counter. Page 1 replaces
 * replyList and shows success, an empty body shows the empty state, and a page-1 failure shows the
 * error state that the pager's retry can reload. Later pages append to replyList and post
 * runnables to the UI thread for the adapter, the no-more-data text or the failure text.
 */
package com.dorvilin.cyjx.market.view;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailReplyList;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.baseloading.LoadState;

final class ReplyListCallback implements ResultCallback {

    ReplyListCallback(StarShareDetailReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result, int statusCode) {
        String jsonString = (String) result;
        if (activity.page > 1) {
            if (TextUtils.isEmpty(jsonString)) {
                UIUtils.runOnUiThread(new ReplyNoMoreDataRunnable(this));
                return;
            }
            
            Gson gson = new Gson();
            StarShareDetailReplyList list;
            // A later-page body that fails to parse is handled like a failed later page.
            try {
                list = gson.fromJson(jsonString, StarShareDetailReplyList.class);
            } catch (Exception e) {
                UIUtils.runOnUiThread(new ReplyLoadFailedRunnable(this));
                return;
            }
            // The rows are appended here, on the callback's thread; ReplyPageRunnable only
            // refreshes the adapter and advances page.
            activity.replyList.list.addAll(list.list);
            UIUtils.runOnUiThread(new ReplyPageRunnable(this, list));
        } else if (TextUtils.isEmpty(jsonString)) {
            activity.loadingPager.setState(LoadState.EMPTY);
        } else {
            Gson gson = new Gson();
            try {
                activity.replyList = gson.fromJson(jsonString, StarShareDetailReplyList.class);
                activity.loadingPager.setState(LoadState.SUCCESS);
                // Page 1 becomes 2, so later responses take the append branch.
                activity.page++;
                UIUtils.runOnUiThread(new ReplyRefreshRunnable(this));
            } catch (Exception e) {
                // An unparsable page-1 body shows the empty state, not the error state.
                activity.loadingPager.setState(LoadState.EMPTY);
            }
        }
    }

    @Override
    public final void onFailure(int statusCode) {
        if (activity.page > 1) {
            UIUtils.runOnUiThread(new ReplyLoadFailedRunnable(this));
        } else {
        	activity.loadingPager.setState(LoadState.ERROR);
        }
    }

    final StarShareDetailReplyActivity activity;
}
