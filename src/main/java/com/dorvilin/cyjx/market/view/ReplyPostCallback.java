/*
 * Receives the freshly fetched first reply page after a post, parses it, and posts
 * ReplyAddedRunnable to the UI thread. A failed fetch posts ReplyErrorRunnable instead. Its
 * handler field reaches the reply activity for those runnables.
 */
package com.dorvilin.cyjx.market.view;

import com.google.gson.Gson;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailReplyList;
import com.dorvilin.cyjx.market.util.UIUtils;

final class ReplyPostCallback implements ResultCallback {

    ReplyPostCallback(ReplyHandlerCallback handler) {
        this.handler = handler;
    }

    @Override
    public final void onSuccess(Object response, int statusCode) {
        String jsonString = (String) response;
        Gson gson = new Gson();
        StarShareDetailReplyList result = gson.fromJson(jsonString, StarShareDetailReplyList.class);
        // Takes the first element of the fresh page as the reply just posted; the UI thread adds it.
        UIUtils.runOnUiThread(new ReplyAddedRunnable(this, result.list.get(0)));
    }

    @Override
    public final void onFailure(int statusCode) {
    	// When created from ReplyHandlerCallback, the post has already succeeded and only this
    	// follow-up fetch failed, so nothing is inserted.
    	UIUtils.runOnUiThread(new ReplyErrorRunnable(this));
    }
    
    final ReplyHandlerCallback handler;
}
