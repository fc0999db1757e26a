/*
 * Applies a suggestion message to a search bar: the "list" strings in the message bundle replace
 * the controller's suggestions, and the adapter is then notified. Returning false lets the
 * Handler's own handleMessage run as well.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.os.Handler;
import android.os.Message;

final class SuggestionMessageCallback implements Handler.Callback {
    final SearchBarController owner;

    SuggestionMessageCallback(SearchBarController searchBarController) {
        owner = searchBarController;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        owner.suggestions.clear();
        owner.suggestions.addAll(msg.getData().getStringArrayList("list"));
        owner.suggestionAdapter.notifyDataSetChanged();
        return false;
    }
}
