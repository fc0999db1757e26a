/*
 * Starts loading the hidden replies behind an expand row. It shows the loading view, reads the
 * row's ShareFeedItem and builds a JSON body of the thread id, a bus type and the page number. It
 * then submits the body, and LoadMoreCallback routes the answer to the success or failure task.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;

import com.dorvilin.cyjx.market.service.api.PassThroughRequest;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.feed.ShareFeedItem;
import com.dorvilin.cyjx.market.service.device.TextRequest;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadMoreClickListener implements View.OnClickListener {
    final CommentListAdapter2 adapter;
    ExpandViewHolder holder;
    int position;

    public LoadMoreClickListener(CommentListAdapter2 commentListAdapter2, ExpandViewHolder expandViewHolder, int position) {
        this.adapter = commentListAdapter2;
        this.holder = expandViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.holder.loadingView.setVisibility(View.VISIBLE);
        ShareFeedItem shareFeedItem;
        // If the position no longer holds a ShareFeedItem, the spinner is hidden again and nothing
        // is sent.
        try {
            shareFeedItem = (ShareFeedItem) this.adapter.items.get(this.position);
        } catch (Exception e) {
            e.printStackTrace();
            this.holder.loadingView.setVisibility(View.GONE);
            return;
        }
        int id;
        // likeType 1 sends bustype 3, likeType 2 sends 2, and any other value sends 1.
        switch (this.adapter.likeType) {
            case 1:
                id = 3;
                break;
            case 2:
                id = 2;
                break;
            default:
                id = 1;
                break;
        }
        int busId = shareFeedItem.rank;
        // shareType carries the page number, which appendPage starts at 1.
        int pageNumber = shareFeedItem.shareType;
        ResultCallback loadMoreCallback = new LoadMoreCallback(this);
        JSONObject json = new JSONObject();
        try {
            json.put("busid", busId);
            json.put("bustype", id);
            json.put("pagenumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(new PassThroughRequest(loadMoreCallback), json.toString(), 137);
    }
}
