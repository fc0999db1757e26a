/*
 * Binds replies to rows showing the author's nickname, avatar, post time, optional device model
 * and emoji-rendered content, with a reply target's name prepended as a link. Avatar and name taps
 * open PersonalActivity through AvatarClickListener and UserNameSpan. ReplyClickListener2 toggles
 * the selected reply button, sharing selectedPosition and selectedView with this adapter, and
 * reports the choice to the ReplySelectListener.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailReplyList;
import com.dorvilin.cyjx.market.util.ExpressionUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.ReplySelectListener;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;

import java.util.List;

public final class ReplyAdapter extends BaseAdapter {
   /**
    * Used to inflate rows, read resources and start PersonalActivity; the listeners read it
    * through this field.
    */
   Context context;
   private StarShareDetailReplyList replyList;
   private List<StarShareDetailReplyList.StarShareDetailReply> replies;
    /**
     * Row whose reply button is highlighted, or -1 for none; selectedView is that button. Both are
     * written and read by ReplyClickListener2.
     */
    int selectedPosition=-1;
    ReplySelectListener replyListener;
    TextView selectedView;
    public ReplyAdapter(Context context, StarShareDetailReplyList replyList, ReplySelectListener replyListener) {
        this.context = context;
        this.replyList = replyList;
        this.replyListener=replyListener;
        // replyList must be non-null; a null list inside it is allowed and gives an empty adapter.
        this.replies = this.replyList.list;
    }

    @Override
    public final int getCount() {
        return replies == null ? 0 : replies.size();
    }

    @Override
    public final Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final StarShareDetailReplyList.StarShareDetailReply reply = replies.get(position);

        final StarShareDetailBean.UserInfo touserinfo = reply.touserinfo;
        final StarShareDetailBean.UserInfo userinfo = reply.userinfo;

        ReplyViewHolder viewHolder;
        // Rows are inflated once and their subviews cached in a ReplyViewHolder tag. Recycled rows
        // reuse those views, so each field below is set on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_list_item_reply, parent, false);
            viewHolder = new ReplyViewHolder(this);
            viewHolder.userNameView = (TextView) convertView.findViewById(R.id.tv_reply_user_name);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_reply_time);
            viewHolder.deviceView = (TextView) convertView
                    .findViewById(R.id.tv_reply_device);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_reply_content);
            viewHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv_reply_user_avatar);
            viewHolder.replyButton=(TextView)convertView.findViewById(R.id.tv_reply);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReplyViewHolder) convertView.getTag();
        }
        viewHolder.userNameView.setText(userinfo.nickname);
        // createtime is in seconds. The long literal makes the product a long, so 1,500,000,000 s
        // becomes 1,500,000,000,000 ms without int overflow. "HH" is the 24-hour field.
        viewHolder.timeView.setText(DateFormat.format("MM/dd HH:mm", reply.createtime * 1000L));
        // A null or empty model hides the device line; otherwise it shows the phone_type label
        // followed by the model.
        if(reply.devicemodel==null||reply.devicemodel.equals("")) {
            viewHolder.deviceView.setVisibility(View.GONE);
        } else {
            viewHolder.deviceView.setVisibility(View.VISIBLE);
            viewHolder.deviceView.setText(context.getResources().getString(R.string.phone_type) + reply.devicemodel);
        }
        if (touserinfo != null&&touserinfo.nickname!=null) { //这是一条回复别人的评论
            SpannableString userNameString = new SpannableString(touserinfo.nickname);
           ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.coral));
            final int uid = touserinfo.uid;

                UserNameSpan userNameSpan = new UserNameSpan(this, uid);
                // Both spans cover the whole nickname, e.g. indices 0 to 4 for a four-character
                // name; UserNameSpan makes it clickable and the coral span colours it.
                userNameString.setSpan(userNameSpan, 0, touserinfo.nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                userNameString.setSpan(foregroundColorSpan, 0, touserinfo.nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Clearing first and then appending builds reply label + name + ":" + content while
            // keeping the spans on the name.
            viewHolder.contentView.setText("");
            viewHolder.contentView.append(context.getResources().getString(R.string.reply));
            viewHolder.contentView.append(userNameString);
            viewHolder.contentView.append(":");
            // Emoji are sized at 1.2 times the text size, truncated to int; for example 25 px text
            // gives 30 px images.
            viewHolder.contentView.append(ExpressionUtils.getInstance().replaceEmoji(reply.content, (int) (viewHolder.contentView.getTextSize() * 1.2)));
            // LinkMovementMethod routes taps on the TextView to the ClickableSpan.
            viewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            viewHolder.contentView.setText(ExpressionUtils.getInstance().replaceEmoji(reply.content, (int) (viewHolder.contentView.getTextSize() * 1.2)));
        }
        // A new listener captures this position and holder on every bind, so a recycled row acts
        // for the reply it now shows.
        viewHolder.replyButton.setOnClickListener(new ReplyClickListener2(this,position,viewHolder));
        final int uid = userinfo.uid;
        viewHolder.avatarView.setOnClickListener(new AvatarClickListener(this,uid));
        // userinfo.color must be a string Color.parseColor accepts, otherwise
        // IllegalArgumentException is thrown.
        viewHolder.avatarView.setBorderColor(Color.parseColor(userinfo.color));
        UMImageLoader.getInstance().displayImage(userinfo.avatar,viewHolder.avatarView);
        return convertView;
    }

   public final void setReplies(List<StarShareDetailReplyList.StarShareDetailReply> replies) {
        this.replies = replies;
        notifyDataSetChanged();
    }
}
