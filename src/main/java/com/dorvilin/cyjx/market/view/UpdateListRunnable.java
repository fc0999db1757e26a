/*
 * Applies one parsed page of score entries to the list on the UI thread, then settles the footer,
 * the layout state and the adapter.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.service.model.RatingUser;

import org.json.JSONArray;

final class UpdateListRunnable implements Runnable {


    final ListResponseCallback callback;
    final JSONArray array;
    final int pageSize;

    UpdateListRunnable(ListResponseCallback listResponseCallback, JSONArray jsonArray, int pageSize) {
        callback = listResponseCallback;
        array = jsonArray;
        this.pageSize = pageSize;
    }

    public final void run() {
        // New entries are appended, so earlier pages stay in dataList.
        for (int i = 0; i < array.length(); i++)
            callback.activity.dataList.add(new RatingUser(array.optJSONObject(i)));
        // A page shorter than pageSize means no more data. For example, with pageSize 20 and 7
        // items on page 3, the footer says no more data, pageNumber drops to 2, and load-more is
        // turned off. On page 1 the footer is left empty.
        if (array.length() < pageSize) {
            if (callback.activity.pageNumber <= 1)
                callback.activity.listView.setFooterText("");
            else
                callback.activity.listView.setFooterText("没有更多数据");
            if (callback.activity.pageNumber > 1)
                callback.activity.pageNumber--;
            callback.activity.listView.setLoadMoreEnabled(false);
            callback.activity.listView.setFooterClickListener((View.OnClickListener) null);
        }
        // The empty view is shown only when dataList has no entries from any page.
        if (callback.activity.dataList.size() > 0)
            callback.activity.loadingLayout.showContent();
        else
            callback.activity.loadingLayout.showEmpty();
        // Notified after dataList was filled above, and after the footer state is settled.
        callback.activity.adapter.notifyDataSetChanged();
        // The spinner is stopped last, after the list content is updated.
        callback.activity.listView.stopLoading();
    }
}
