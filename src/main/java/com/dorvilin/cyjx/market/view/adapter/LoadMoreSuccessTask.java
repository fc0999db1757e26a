/*
 * Splices one page of loaded replies into the adapter in place of the expand row that asked for
 * them. The row is taken out, and each entry of the response's list becomes a CommentFeedItem for
 * the same thread. Page 1 drops its first two rows, and the last page drops its final row. If more
 * pages remain, a new expand row for the next page goes back in behind the new rows.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;

import com.dorvilin.cyjx.market.service.model.CommentSummary;
import com.dorvilin.cyjx.market.service.model.feed.CommentFeedItem;
import com.dorvilin.cyjx.market.service.model.feed.ShareFeedItem;
import com.dorvilin.cyjx.market.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadMoreSuccessTask implements Runnable {
    final LoadMoreCallback parent;
    final String responseBody;

    LoadMoreSuccessTask(LoadMoreCallback loadMoreCallback, String responseBody) {
        this.parent = loadMoreCallback;
        this.responseBody = responseBody;
    }

    @Override
    public final void run() {
        this.parent.parent.holder.loadingView.setVisibility(View.GONE);
        try {
            JSONObject json = new JSONObject(this.responseBody);
            // Removing the expand row first lets the new rows and any next-page expand row go in
            // at its position.
            ShareFeedItem shareFeedItem = (ShareFeedItem) this.parent.parent.adapter.items.remove(this.parent.parent.position);
            AndroidUtil.writeDebugText(this.responseBody);
            JSONArray replies = json.optJSONArray("list");
            List rows = new ArrayList();
            for (int i = 0; i < replies.length(); i++) {
                CommentSummary commentSummary = new CommentSummary(replies.optJSONObject(i));
                rows.add(new CommentFeedItem(commentSummary, shareFeedItem.source));
            }
            // With fewer than two rows the expand row is put back and the method returns here.
            if (rows.size() < 2) {
                this.parent.parent.adapter.items.add(this.parent.parent.position, shareFeedItem);
                this.parent.parent.adapter.notifyDataSetChanged();
                return;
            }
            // position holds the label of the last quoted reply, and page n follows (n - 1) * 10
            // replies. With position 24, page 1 with 10 replies gives 10 + 0 < 24, so a page-2 row
            // is added; page 3 with 4 replies gives 24, the last page.
            if (replies.length() + ((shareFeedItem.shareType - 1) * 10) < shareFeedItem.position) {
                ShareFeedItem nextPageItem = new ShareFeedItem(shareFeedItem.shared, shareFeedItem.source, shareFeedItem.shareType + 1, shareFeedItem.position);
                if (shareFeedItem.shareType == 1) {
                    // The next page's labels start 8 further on after page 1, whose first two rows
                    // are dropped, and 10 further on after any later page.
                    nextPageItem.weight = shareFeedItem.weight + 8;
                    rows.remove(0);
                    rows.remove(0);
                } else {
                    nextPageItem.weight = shareFeedItem.weight + 10;
                }
                // The expand row goes in first; addAll at the same position then pushes it behind
                // the new rows.
                this.parent.parent.adapter.items.add(this.parent.parent.position, nextPageItem);
            } else {
                if (shareFeedItem.shareType == 1) {
                    rows.remove(0);
                    rows.remove(0);
                }
                rows.remove(rows.size() - 1);
            }
            // Rows are labelled weight, weight + 1 and so on.
            for (int i = 0; i < rows.size(); i++) {
                ((CommentFeedItem) rows.get(i)).replyText = "" + (shareFeedItem.weight + i);
            }
            this.parent.parent.adapter.items.addAll(this.parent.parent.position, rows);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.parent.parent.adapter.notifyDataSetChanged();
    }
}
