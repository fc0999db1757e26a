/*
 * Opens a tapped message in PersonalMsgDetailActivity, then updates its status locally and through
 * the activity's markAsRead.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorvilin.cyjx.market.service.model.gsonmodel.personal.MessageList.MessageInfo;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalMessageCenterActivity activity;

    MessageItemClickListener(PersonalMessageCenterActivity personalMessageCenterActivity) {
        this.activity = personalMessageCenterActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes messages directly, so positions must line up one-to-one with the list.
        MessageInfo messageInfo = this.activity.messages.get(position);
        Intent intent = new Intent(this.activity, PersonalMsgDetailActivity.class);
        // The whole MessageInfo object travels in the "msginfo" extra, so its type must be
        // storable in an Intent.
        intent.putExtra("msginfo", messageInfo);
        this.activity.startActivity(intent);
        // Status is set to 2 and the adapter refreshed before the server call, so the list changes
        // at once whatever markAsRead later reports.
        messageInfo.status = 2;
        this.activity.adapter.notifyDataSetChanged();
        PersonalMessageCenterActivity.markAsRead(this.activity, messageInfo.msgid, position);
    }
}
