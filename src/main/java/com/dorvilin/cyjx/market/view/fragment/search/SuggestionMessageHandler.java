/*
 * Replaces SearchBoxHelper's suggestion list with the strings a message carries and refreshes the
 * drop-down.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.os.Handler;
import android.os.Message;

final class SuggestionMessageHandler implements Handler.Callback {


    /**
     * The Fragment controller.
     */
    final SearchBoxHelper owner;

    SuggestionMessageHandler(SearchBoxHelper owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        owner.suggestions.clear();
        // The message's Bundle must hold a string list under "list"; if it is missing, addAll
        // receives null, which standard lists reject with NullPointerException.
        owner.suggestions.addAll(msg.getData().getStringArrayList("list"));
        owner.suggestionAdapter.notifyDataSetChanged();
        return false;
    }
}
