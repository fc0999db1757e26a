/*
 * Handles a tap on a sender's avatar. A message without user info only gets a toast, while a
 * registered sender opens PersonalActivity with the sender's uid and fixed extras for number,
 * type, fragment and exit behaviour.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.gsonmodel.personal.MessageList;
import com.dorvilin.cyjx.market.service.model.gsonmodel.personal.MessageList.MessageInfo;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * 头像点击监听器
 */
final class MessageAvatarClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final MessageInfo info;

    MessageAvatarClickListener(MessageListAdapter adapter, MessageInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        // Null user info is the same case the adapter draws as a guest with the default avatar, so
        // there is no uid to pass.
        if (info.userinfo == null) {
            ToastUtils.show(adapter.activity, "该游客暂无注册信息", true, UIUtils.dpToPx(20));
        } else {
            Intent intent = new Intent(adapter.activity, PersonalActivity.class);
            intent.putExtra("num", 0);
            intent.putExtra("fromuid", info.userinfo.uid);
            intent.putExtra("type", 1);
            intent.putExtra("fragmentNum", 1);
            intent.putExtra("exitall", true);
            adapter.activity.startActivity(intent);
        }
    }
}
