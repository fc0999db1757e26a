/*
 * Applies comment data sent by message to CommentActivity. Code 0 replaces the held comments and
 * replies, and code 1 appends to them. Both read a parcelable list under the key "list": element 0
 * is the comment list and element 1 is the reply list or null. Afterwards the loading state ends,
 * CheckLoadMoreTask is scheduled, and the adapter and content view are refreshed.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

final class CommentHandler extends Handler{

    final CommentActivity activity;

    CommentHandler(CommentActivity commentActivity)
    {
        super();
        this.activity=commentActivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            case 0:
                activity.comments.clear();
                activity.replies.clear();
                ArrayList dataList=msg.getData().getParcelableArrayList("list");
                //comments用于存储评论，replies用来存储评论留言
                activity.comments.addAll((List)dataList.get(0));
                // Element 1 may be null when there are no replies. Element 0 is added with no
                // check, so it must not be null.
                if(dataList.get(1)!=null)
                {
                    activity.replies.addAll((List)dataList.get(1));
                }
                break;
            case 1:
                ArrayList tempList=msg.getData().getParcelableArrayList("list");
                activity.comments.addAll((List)tempList.get(0));
                if(tempList.get(1)!=null)
                {
                    activity.replies.addAll((List)tempList.get(1));
                }
                break;
        }
        activity.commentList.stopLoading();
        // CheckLoadMoreTask compares the last visible position with the adapter count, so it runs
        // after this refresh has been handed to the list.
        activity.commentList.postDelayed(new CheckLoadMoreTask(this), 20);
        // The adapter may not exist yet, for example if data arrives before the list is set up.
        if(activity.commentAdapter!=null)
        {
            activity.commentAdapter.notifyDataSetChanged();
        }
        activity.loadingLayout.showContent();
    }

}
