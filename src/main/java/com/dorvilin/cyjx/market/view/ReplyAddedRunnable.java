package com.dorvilin.cyjx.market.view;

final class ReplyAddedRunnable implements Runnable {

    ReplyAddedRunnable(ReplyPostCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
    	// Pre-increments replyCount so the stored count and the label agree. Scrolling to 0 shows
    	// the new reply.
    	callback.handler.activity.replyCountView.setText(""
                + (++callback.handler.activity.replyCount));
        callback.handler.activity.refreshAdapter();
        callback.handler.activity.listView.setSelection(0);
    }

    final ReplyPostCallback callback;
}
