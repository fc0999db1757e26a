/*
 * Adapts the conversation list returned by activity.feedbackConversation.a() to a chat view with
 * two row layouts: items whose c is "dev_reply" use the reply layout, and all others use the user
 * layout. getView inflates a layout only when no row is recycled and caches its views in a
 * FeedBackViewHolder. User rows also show send status, a failure background and the avatar, and
 * any row but the last can show a time stamp.
 */
package com.dorvilin.cyjx.market.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

final class FeedBackListAdapter extends BaseAdapter {
    /**
     * Both avatar fields are read from UserAccount once, when the adapter is built, so later
     * account changes show only in a new adapter.
     */
    int avatarMode = UserAccount.getInstance().type;
    String avatarUrl = UserAccount.getInstance().avatarUrl;
    final FeedBackActivity activity;

    public FeedBackListAdapter(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.feedbackConversation.a().size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.feedbackConversation.a().get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // Two view types, matching the two layouts, so the list only recycles a row into one of
        // the same kind.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return !"dev_reply".equals(activity.feedbackConversation.a().get(position).c) ? 0 : 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FeedBackViewHolder holder = null;
        final com.umeng.fb.e.m curConversation = activity.feedbackConversation.a().get(position);

        // Inflated with a null parent; the holder is attached with setTag so that recycled rows
        // skip the findViewById lookups.
        if (convertView == null) {
            if ("dev_reply".equals(curConversation.c))
                convertView = LayoutInflater
                        .from(activity.context).inflate(R.layout.feedback_item_dev_reply, null);
            else
                convertView = LayoutInflater
                        .from(activity.context).inflate(R.layout.feedback_item_user, null);
            holder = new FeedBackViewHolder(this);
            holder.contentText = ((TextView) convertView
                    .findViewById(R.id.sky_feedback_content));
            holder.avatarView = ((CircleImageView) convertView
                    .findViewById(R.id.sky_user_avatar));
            holder.failIcon = ((ImageView) convertView.findViewById(R.id.sky_fail_icon));
            holder.timeText = ((TextView) convertView.findViewById(R.id.sky_feedback_time));
            holder.statusText = ((TextView) convertView
                    .findViewById(R.id.sky_feedback_status));
            holder.statusIcon = ((ImageView) convertView.findViewById(R.id.sky_fail_icon));
            convertView.setTag(holder);

        } else
           holder = (FeedBackViewHolder) convertView.getTag();


        holder.contentText.setText(curConversation.a);
        // Reply rows stop after their text; the status, fail icon and avatar are set only on user
        // rows.
        if (!"dev_reply".equals(curConversation.c)) {
            if ("not_sent".equals(curConversation.g)) {
                holder.contentText.setBackgroundResource(R.drawable.feedback_chat_fail_bg);
                holder.failIcon.setVisibility(View.VISIBLE);
            } else {
                holder.contentText.setBackgroundResource(R.drawable.feedback_chat_right_bg);
                holder.failIcon.setVisibility(View.GONE);
            }
            // avatarMode 0 shows the bundled placeholder; any other value loads avatarUrl through
            // the image loader.
            if (avatarMode == 0)
                holder.avatarView.setImageResource(R.drawable.person_base_iv);
            else
                UMImageLoader.getInstance().displayWithOptions(avatarUrl, holder.avatarView, UMImageLoader.getAvatarOptions());


            if ("sending".equals(curConversation.g))
                holder.statusText.setText("正在发送...");
            else if ("not_sent".equals(curConversation.g))
                holder.statusText.setText("发送失败!");
            else if ("sent".equals(curConversation.g)) {
                holder.statusText.setText("发送成功!");
            }
        }


        // The time shows on a row only when the next item's f exceeds this one's by more than
        // 100000. For example, f of 1,000,000 then 1,150,000 differ by 150,000, so the time is
        // shown; the last row never shows one.
        if ((position + 1 < activity.feedbackConversation.a().size())
                && (activity.feedbackConversation.a().get(position + 1).f - curConversation.f > 100000L)) {
            // Date reads f as milliseconds since the epoch, so the gap above is 100 seconds.
            Date date = new Date(curConversation.f);
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            holder.timeText.setText(dateFormat.format(date));
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setVisibility(View.GONE);
        }

        return convertView;
    }

}
