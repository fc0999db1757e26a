/*
 * Turns a load result code in what into a toast and a list state for the subject list. Whatever
 * the code, refresh and load-more are both stopped and a toast is shown.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class SubjectMessageHandler implements Handler.Callback{
    final SubjectFragment fragment;

    SubjectMessageHandler(SubjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        String tip_info;
        switch (message.what) {
         // Code −1 is a server data error and marks the load as unsuccessful.
         case -1:
          tip_info = "服务器数据异常，请稍后重试";
          fragment.listView.setLoadSuccess(false);
         break;

         // Code 0 only turns off further loading. It does not mark the load as failed.
         case 0:
          tip_info = "暂时没有更多数据";
          fragment.listView.setHasMore(false);
         break;

         case 105:
         case 106:
          tip_info = "还没有相关数据，请稍后再试";
          fragment.loadingLayout.showEmpty();
          fragment.listView.setLoadSuccess(false);
         break;

         // Any other code is treated as a network failure. The error view appears only when
         // subjectItems is empty.
         default:
          tip_info = "刷新失败,请检查网络或稍后重试";
          if (fragment.subjectItems.size() == 0) {
           fragment.loadingLayout.showError();
          }
          fragment.listView.setLoadSuccess(false);
         break;
        }
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        int errorCode = message.arg1;
        ToastUtils.show(UIUtils.getContext(), tip_info, true, AndroidUtil.dpToPx(UIUtils.getContext(), 10));
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
