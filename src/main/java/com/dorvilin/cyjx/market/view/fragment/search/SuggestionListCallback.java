/*
 * Forwards a non-empty suggestion list to the search box helper's handler, both as msg.obj and
 * under the key list in the message's bundle. Empty results and failures send nothing, so the
 * earlier suggestions stay shown.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

import java.util.ArrayList;

final class SuggestionListCallback implements ResultCallback {
    final SearchBoxHelper owner;

    SuggestionListCallback(SearchBoxHelper searchBoxHelper) {
        this.owner = searchBoxHelper;
    }

    @Override
    public final void handleResponse(Object result, int statusCode) {
        // result must be an ArrayList of Strings, both for this cast and for putStringArrayList.
        ArrayList suggestions = (ArrayList) result;
        if (suggestions.size() != 0) {
            Message message = this.owner.handler.obtainMessage();
            message.getData().putStringArrayList("list", suggestions);
            message.obj = suggestions;
            this.owner.handler.sendMessage(message);
        }
    }

    @Override
    public final void handleFailure(int statusCode) {
    }
}
