/*
 * Shows a newly posted reply on the UI thread: it goes to the top of replyList, the count rises by
 * one (4 becomes 5), the adapter refreshes, and the list scrolls to the top.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailReplyList.StarShareDetailReply;

final class ReplyAddedRunnable implements Runnable {

    ReplyAddedRunnable(ReplyPostCallback callback, StarShareDetailReply reply) {
        this.callback = callback;
        this.reply = reply;
    }

    @Override
    public final void run() {
        callback.handler.activity.replyList.list.add(0, reply);
    	callback.handler.activity.replyCountView.setText(""
                + (++callback.handler.activity.replyCount));
        callback.handler.activity.refreshAdapter();
        callback.handler.activity.listView.setSelection(0);
    }

    final ReplyPostCallback callback;
    final StarShareDetailReply reply;
}
