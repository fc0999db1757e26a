/*
 * Runs 20 ms after CommentHandler applies new comments. It turns off load-more on the comment list
 * when the last visible position equals the adapter count plus one, or when no comments are held.
 */
package com.dorvilin.cyjx.market.view;

import android.util.Log;

final class CheckLoadMoreTask implements Runnable{
    final CommentHandler handler;

    CheckLoadMoreTask(CommentHandler commentHandler) {
        this.handler=commentHandler;
    }

    @Override
    public void run() {
        Log.d("hdf_text",handler.activity.commentList.getLastVisiblePosition() +"%%"+(handler.activity.commentAdapter.getCount()+1));
        // 一次都没有评论的情况下，loadMore不应该显示
        if(handler.activity.commentList.getLastVisiblePosition() == handler.activity.commentAdapter.getCount()+1 || handler.activity.comments.size() == 0)
            handler.activity.commentList.setLoadMoreEnabled(false);
    }
}
