/*
 * Starts deleting one message when its delete icon is tapped, keeping its position and row view so
 * the success path can fade that row and remove that entry.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.service.model.gsonmodel.personal.MessageList;
import com.dorvilin.cyjx.market.service.model.gsonmodel.personal.MessageList.MessageInfo;

/**
 * 删除按钮点击监听器
 */
final class MessageDeleteClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final MessageInfo info;
    final int position;
    final View itemView;

    MessageDeleteClickListener(MessageListAdapter adapter, MessageInfo info, int position, View itemView) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        // Shown before the request starts; the success path closes it once the row's fade ends.
        adapter.activity.loadingDialog.show();
        PersonalMessageCenterActivity.deleteMessage(adapter.activity, info.msgid, position, itemView);
    }
}
