/*
 * Parses the like-list server response and routes it by the activity's page counter. Page 1 fills
 * the activity directly: an empty body shows the empty state; otherwise the parsed list becomes
 * detailList, its entries become users, and the pager shows success. Later pages go through
 * runnables posted to the UI thread, which append rows or shut off load-more, and failures post
 * DianZanErrorRunnable.
 */
package com.dorvilin.cyjx.market.view;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailDianZanList;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.baseloading.LoadState;

/**
 * 获取点赞列表接口回调 数据解析, 数据加载, 异常处理
 */
final class DianZanListCallback implements ResultCallback {

    DianZanListCallback(StarShareDetailDianZanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result, int statusCode) {
        String jsonString = (String) result;
        if (activity.page > 1) {
            if (TextUtils.isEmpty(jsonString)) {
            	UIUtils.runOnUiThread(new DianZanNoMoreDataRunnable(this));
            	return;
            }

            StarShareDetailDianZanList list = new Gson().fromJson(
                    jsonString, StarShareDetailDianZanList.class);
            // The UI thread appends the rows and refreshes the adapter.
            UIUtils.runOnUiThread(new DianZanPageRunnable(this, list));
        } else if (TextUtils.isEmpty(jsonString)) {
        	activity.loadingPager.setState(LoadState.EMPTY);
        } else {
            Gson gson = new Gson();
            activity.detailList = gson.fromJson(jsonString, StarShareDetailDianZanList.class);
            activity.users = activity.convertAttentions(activity.detailList.list);
            activity.loadingPager.setState(LoadState.SUCCESS);
            // Moving page from 1 to 2 sends the next response into the later-page branch; later
            // pages are counted by DianZanPageRunnable instead.
            activity.page++;
        }
    }

    @Override
    public final void onFailure(int statusCode) {
    	UIUtils.runOnUiThread(new DianZanErrorRunnable(this, statusCode));
    }

    final StarShareDetailDianZanListActivity activity;
}
