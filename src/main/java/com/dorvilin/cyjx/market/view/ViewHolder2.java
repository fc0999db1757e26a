/*
 * Holds one message row's child views, found once when the row is inflated and kept in its tag, so
 * rebinding only sets values.
 */
package com.dorvilin.cyjx.market.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 消息列表条目的ViewHolder
 */
final class ViewHolder2 {
    final MessageListAdapter adapter;
    TextView contentView;
    TextView timeView;
    ImageView unreadView;
    ImageView deleteView;
    TextView nicknameView;
    ImageView avatarView;

    ViewHolder2(MessageListAdapter adapter) {
        this.adapter = adapter;
    }
}
