/*
 * Takes a page of saved search keywords and removes repeats. It then increments the fragment's
 * pageIndex and hands the list to updateHandler as what 0. On failure it tells deleteHandler
 * whether any history is already held: what 0 when historyItems is empty, 1 otherwise.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.SearchKeyword;

import java.util.ArrayList;
import java.util.List;

final class SearchHistoryDataCallback implements ResultCallback {
    final GetAppSearchHistoryFragment fragment;

    SearchHistoryDataCallback(GetAppSearchHistoryFragment getAppSearchHistoryFragment) {
        this.fragment = getAppSearchHistoryFragment;
    }

    @Override
    public final void handleResponse(Object result, int requestId) {
        List<SearchKeyword> list = (List) result;
        ArrayList uniqueKeywords = new ArrayList();
        // ArrayList.contains compares with SearchKeyword.equals. The first occurrence is kept and
        // order is preserved. Because each item is a linear scan, the cost grows with the square
        // of the list size.
        for (SearchKeyword searchKeyword : list) {
            if (!uniqueKeywords.contains(searchKeyword)) {
                uniqueKeywords.add(searchKeyword);
            }
        }
        this.fragment.pageIndex++;
        Message message = Message.obtain();
        message.what = 0;
        message.obj = uniqueKeywords;
        this.fragment.updateHandler.sendMessage(message);
    }

    @Override
    public final void handleFailure(int errorCode) {
        if (this.fragment.historyItems.size() == 0) {
            this.fragment.deleteHandler.sendEmptyMessage(0);
        } else {
            this.fragment.deleteHandler.sendEmptyMessage(1);
        }
    }
}
