/*
 * Handles comment load failures for CommentActivity. It shows a toast 60 dp from the edge, then
 * stops the list's loading, refreshes the adapter and shows the content layout, whatever the
 * message code is.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class CommentErrorHandler extends Handler{

    final CommentActivity activity;

    CommentErrorHandler(CommentActivity commentActivity)
    {
        super();
        this.activity=commentActivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            // The toast text depends on whether any comments are already held: none means the
            // first load failed, otherwise a refresh failed.
            case 0:
                if(activity.comments.size() == 0)
                    ToastUtils.show(activity, "数据加载失败,请检查网络或重试", true, AndroidUtil.dpToPx(activity, 60f));
                else
                    ToastUtils.show(activity, "数据刷新失败,请检查网络或重试", true, AndroidUtil.dpToPx(activity, 60f));
                break;
            case 1:
                ToastUtils.show(activity, "数据加载失败,请检查网络或重试", false, AndroidUtil.dpToPx(activity, 60f));
                break;
        }
        // This cleanup also runs for codes other than 0 and 1, which show no toast.
        activity.commentList.stopLoading();
        activity.commentAdapter.notifyDataSetChanged();
        activity.loadingLayout.showContent();
    }

}
