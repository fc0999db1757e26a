/*
 * Receives the search-history response, removes repeated keywords, advances the owner's page index
 * and hands the list to updateHandler as message 0, where HistoryUpdateCallback applies it. A
 * failed load instead posts 0 or 1 to deleteHandler, chosen by whether the owner already holds
 * history items.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.SearchKeyword;

import java.util.ArrayList;
import java.util.List;

final class HistoryDataCallback implements ResultCallback {


    /**
     * The Fragment controller.
     */
    final SearchHistoryFragment owner;

    HistoryDataCallback(SearchHistoryFragment owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleResponse(Object result, int flag) {
        // result must be a List of SearchKeyword. Duplicates are dropped by equals while the first
        // occurrence keeps its place.
        List<SearchKeyword> temp = (List<SearchKeyword>) result;

        // Example: [a, b, a, c] becomes [a, b, c]; contains scans the list on each step, so the
        // cost grows with the square of the size.
        ArrayList<SearchKeyword> resultList = new ArrayList<SearchKeyword>();
        for (SearchKeyword keyword : temp) {
            if (!resultList.contains(keyword)) {
                resultList.add(keyword);
            }
        }
        // The page advances before the UI update is queued, which is why HistoryLoadingCallback
        // resets it to 1 before a retry.
        owner.pageIndex++;
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = resultList;
        owner.updateHandler.sendMessage(msg);

    }

    @Override
    public final void handleFailure(int code) {
        // Message 0 means no history is held yet, and 1 means earlier items remain;
        // HistoryMessageCallback picks the layout from it.
        if (owner.historyItems.size() == 0) {
            // 没有历史数据
            owner.deleteHandler.sendEmptyMessage(0);
        } else {
            owner.deleteHandler.sendEmptyMessage(1);
        }
    }
}
