/*
 * Feeds the activity's messages list to a list view, reading that list on every call instead of
 * copying it, so changes appear after notifyDataSetChanged. Each bound row shows the content,
 * time, unread dot, sender name and avatar, and optional delete icon, and gets fresh avatar and
 * delete listeners.
 */
package com.dorvilin.cyjx.market.view;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.gsonmodel.personal.MessageList;
import com.dorvilin.cyjx.market.service.model.gsonmodel.personal.MessageList.MessageInfo;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

/**
 * 消息列表适配器
 */
final class MessageListAdapter extends BaseAdapter {
    final PersonalMessageCenterActivity activity;

    MessageListAdapter(PersonalMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view can be attached before the list exists.
        return activity.messages == null ? 0 : activity.messages.size();
    }

    @Override
    public Object getItem(int pos) {
        return activity.messages.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Ids are plain positions, so they shift when a message is removed.
        return pos;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        // A recycled row reuses the holder kept in its tag, which skips repeated view lookups; a
        // new row is inflated once and stores its holder.
        if (convertView != null) {
            holder = (ViewHolder2) convertView.getTag();
        } else {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_listview_msg_center, null);
            holder = new ViewHolder2(this);
            holder.contentView = (TextView) convertView.findViewById(R.id.msg_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
            holder.unreadView = (ImageView) convertView.findViewById(R.id.msg_unread);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.msg_delete);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.msg_user_name);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.msg_user_head);
            convertView.setTag(holder);
        }

        MessageInfo info = activity.messages.get(pos);
        holder.contentView.setText(info.content);
        // createtime is in seconds, so it is scaled to milliseconds (1000 becomes 1000000). kk is
        // the 1 to 24 hour field.
        holder.timeView.setText(DateFormat.format("MM/dd kk:mm", info.createtime * 1000L));

        if (1 == info.status) {
            holder.unreadView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }

        if (info.userinfo != null) {
            UMImageLoader.getInstance().displayWithOptions(info.userinfo.avatar, holder.avatarView, UMImageLoader.getRoundedOptions());
            holder.nicknameView.setText(info.userinfo.nickname);
        } else {
            holder.avatarView.setImageResource(R.drawable.face_default_boy);
            holder.nicknameView.setText("游客");
        }

        holder.avatarView.setOnClickListener(new MessageAvatarClickListener(this, info));
        holder.deleteView.setVisibility(info.showDeleteIcon ? View.VISIBLE : View.GONE);

        // The row view itself is passed so a successful delete fades exactly this row; the
        // position is the one bound now.
        holder.deleteView.setOnClickListener(new MessageDeleteClickListener(this, info, pos, convertView));
        return convertView;
    }
}
