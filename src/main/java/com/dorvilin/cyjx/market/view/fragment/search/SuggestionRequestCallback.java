/*
 * Receives the results of a search bar's suggestion lookup and passes a non-empty list to the
 * controller's handler, which applies it on its looper. An empty list or a failure sends nothing,
 * so the suggestions already shown stay as they are.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

import java.util.ArrayList;

final class SuggestionRequestCallback implements
        ResultCallback {
    final SearchBarController owner;

    SuggestionRequestCallback(SearchBarController searchBarController) {
        owner = searchBarController;
    }

    @Override
    public final void handleResponse(Object object, int what) {

        ArrayList<String> list = (ArrayList<String>)object;
        if (list.size() != 0) {
            Message msg = owner.handler.obtainMessage();

            msg.getData().putStringArrayList("list", list);
            msg.obj = list;

            owner.handler.sendMessage(msg);
        }
    }

    @Override
    public final void handleFailure(int statusCode) {
    }
}
