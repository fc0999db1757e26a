/*
 * Merges a parsed message page into the activity's list on the UI thread. pageIndex is the next
 * page to request and advances only after a non-empty page, so a null or empty page leaves it
 * unchanged. An index above 1 means load-more, and any other index is a first load that replaces
 * the list.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.model.gsonmodel.personal.MessageList;
import com.dorvilin.cyjx.market.service.model.gsonmodel.personal.MessageList.MessageInfo;
import com.dorvilin.cyjx.market.view.baseloading.LoadState;

/**
 * 消息列表成功Runnable
 */
final class MessageListSuccessRunnable implements Runnable {
    final MessageListCallback callback;

    MessageListSuccessRunnable(MessageListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // 页码>1为加载更多
        if (callback.activity.pageIndex > 1) {
            if (callback.activity.messageList != null && callback.activity.messageList.list != null && callback.activity.messageList.list.size() != 0) {
                // Appended entries get the delete icon flag only when editMode is false; entries
                // from a first load keep whatever the parser set.
                if (!callback.activity.editMode) {
                    for (MessageInfo info : callback.activity.messageList.list) {
                        info.showDeleteIcon = true;
                    }
                }
                callback.activity.messages.addAll(callback.activity.messageList.list);

                // Example: with pageIndex 2 and ten new messages, the list grows by ten, the
                // footer loading stops and pageIndex becomes 3.
                callback.activity.refreshList();
                callback.activity.listView.finishLoading();
                callback.activity.pageIndex++;
            } else {
                callback.activity.listView.setLoadMoreEnabled(false);
                callback.activity.listView.showFooterText("没有更多数据了");
                callback.activity.listView.finishLoading();
            }
        } else {
            if (callback.activity.messageList != null && callback.activity.messageList.list != null && callback.activity.messageList.list.size() != 0) {
                callback.activity.messages.clear();
                callback.activity.messages.addAll(callback.activity.messageList.list);
                callback.activity.loadingPager.setState(LoadState.SUCCESS);
                callback.activity.pageIndex++;
            } else {
                callback.activity.loadingPager.setState(LoadState.EMPTY);
            }
        }
    }
}
