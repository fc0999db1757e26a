/*
 * Renders a comment list in which each row shows the commenter's name or a visitor label, the
 * date, an optional device line, the comment text, and an avatar. When a comment answers someone,
 * the text gets a "reply" prefix and the target's name. A target with a uid is looked up in levels
 * and becomes a coloured, clickable name that opens a profile through UserProfileSpan, while a
 * visitor target is only coloured. ReplyToggleListener reads and writes selectedPosition and
 * lastSelectedView on this adapter to track one highlighted reply button and reports each change
 * to the ReplySelectListener.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.model.CommentInfo;
import com.dorvilin.cyjx.market.service.model.UserBase;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.ReplySelectListener;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;

import java.util.List;

public final class CommentListAdapter extends BaseAdapter {

	Context context;
	ReplySelectListener listener;

	private List<CommentInfo> comments;
	private List<UserBase> levels;
	/**
	 * Both fields are written only by ReplyToggleListener. A selectedPosition of -1 means nothing
	 * is selected, and lastSelectedView is read only when selectedPosition is not -1.
	 */
	TextView lastSelectedView;
	int selectedPosition = -1;

	/**
	 * 评论显示窗口初始化
	 * 
	 * @param context
	 *            环境
	 * @param comments
	 *            评论列表
	 * @param levels
	 *            被回复用户列表
	 * @param l
	 *            点击监听
	 * 
	 */
	public CommentListAdapter(Context context, List<CommentInfo> comments,
			List<UserBase> levels, ReplySelectListener l) {
		this.context = context;
		this.comments = comments;
		this.levels = levels;
		this.listener = l;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/*
		 * 跳转评论注释:
		 * 
		 * toUid 评论楼中楼中 评论人的id
		 * toRegisterId 评论楼中楼中 评论人的游客id
		 * 
		 */
		final CommentInfo commentInfo = comments.get(position);

		// parse message and show it
		CommentViewHolder2 holder;
		// Views are looked up once, when the row is inflated; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_item_ly, parent, false);
			holder = new CommentViewHolder2(this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.comment_user_name);
			holder.ratingView = (TextView) convertView
					.findViewById(R.id.comment_item_novel_rating);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.comment_item_time_tv);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.comment_item_comment_content);
			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.comment_item_user_image);
			holder.replyButton = (TextView) convertView
					.findViewById(R.id.comment_item_ly_reply_except_tv);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder2) convertView.getTag();
		}

		// 解析用户姓名中楼中楼游客
		if (commentInfo.user != null && commentInfo.registerId == 0) {
			holder.nameView.setText(commentInfo.user.nickName);
		} else {
			holder.nameView.setText(context.getResources().getString(
					R.string.subject_visitor)
					+ commentInfo.registerId);
		}

		// 解析评论时间
		holder.ratingView.setText(commentInfo.date + "");
		if (commentInfo.deviceModel == null || commentInfo.deviceModel.equals("")) {
			holder.timeView.setVisibility(View.GONE);
		} else {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(context.getResources().getString(
					R.string.subject_come_from)
					+ commentInfo.deviceModel);
		}

		// 解析评论中楼中楼
		if (commentInfo.toUid != 0) {
			UserBase toUser = null;
			// Linear search by uid in which the first match wins. With no match, the content is
			// shown without any reply prefix.
			for (int i = 0; i < levels.size(); i++) {
				if (commentInfo.toUid == levels.get(i).uid) {
					toUser = levels.get(i);
					break;
				}
			}

			if (toUser != null) {
				SpannableString escaped = new SpannableString(toUser.nickName);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(
						context.getResources().getColor(R.color.blue_lighter));
				int uidTemp = toUser.uid;
				// Both spans cover the whole nickname, from 0 to its length. EXCLUSIVE_EXCLUSIVE
				// keeps text appended after it, such as ":", from inheriting the link or the
				// colour.
				escaped.setSpan(new UserProfileSpan(this, uidTemp), 0,
						toUser.nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				escaped.setSpan(colorSpan, 0, toUser.nickName.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Clearing first matters because append would otherwise add to text left from the
				// recycled row. The result is the reply word, then the name, ":", and the content
				// with whitespace removed.
				holder.contentView.setText("");
				holder.contentView.append(context.getResources().getString(
						R.string.huifu));
				holder.contentView.append(escaped);
				holder.contentView.append(":");
				String contentTemp = AndroidUtil
						.removeWhitespace(commentInfo.content);
				holder.contentView.append(contentTemp);
				// Without LinkMovementMethod the TextView does not deliver taps to the
				// ClickableSpan, so the name would be coloured but not clickable.
				holder.contentView.setMovementMethod(LinkMovementMethod
						.getInstance());
			} else {
				holder.contentView.setText(AndroidUtil
						.removeWhitespace(commentInfo.content));
			}

		} else {

			// A visitor target is used only when toUid is 0 and toRegisterId is positive. Its
			// label gets the colour span but no click span.
			if (commentInfo.toRegisterId > 0) {
				String strToRegisterId = context.getResources().getString(
						R.string.subject_visitor)
						+ commentInfo.toRegisterId;

				SpannableString escaped = new SpannableString(strToRegisterId);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(
						context.getResources().getColor(R.color.blue_lighter));
				escaped.setSpan(colorSpan, 0, escaped.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.contentView.setText("");
				holder.contentView.append(context.getResources().getString(
						R.string.huifu));
				holder.contentView.append(escaped);
				holder.contentView.append(":");
				String strContent = AndroidUtil
						.removeWhitespace(commentInfo.content);
				holder.contentView.append(strContent);

			} else {
				holder.contentView.setText(AndroidUtil
						.removeWhitespace(commentInfo.content));
			}
		}
		// A new listener is attached on every bind so it captures this call's position and holder
		// rather than those of the row's earlier item.
		holder.replyButton.setOnClickListener(new ReplyToggleListener(this,
				position, holder));
		// 头像获取 随机性
		try {
			if (commentInfo.user.uid == 0) {
				holder.colorIndex = (commentInfo.registerId % 6);
			} else {
				holder.colorIndex = (commentInfo.id % 6);
			}
		} catch (Exception e) {
			holder.colorIndex = -1;
		}

		// Only real users get a profile click listener, a border colour parsed from their own
		// colour string, and their remote avatar.
		if (commentInfo.user != null && commentInfo.user.uid != 0) {

			int uidTemp = commentInfo.user.uid;
			holder.avatar.setOnClickListener(new UserProfileClickListener(this, uidTemp));
			holder.avatar.setBorderColor(Color
					.parseColor(commentInfo.user.color));
			UMImageLoader.getInstance().displayImage(
					commentInfo.user.avatarUrl, holder.avatar);
		} else {
			// The visitor border colour comes from currentTimeMillis() % 7, an index from 0 to 6
			// into TAG_COLORS, so it can change each time the row is rebound.
			holder.avatar.setBorderColor(Color
					.parseColor(AppConfig.TAG_COLORS[(int)(System
							.currentTimeMillis() % 7)]));
			// colorIndex is either -1 or a remainder from the step above, and it selects the
			// bundled icon.
			if (holder.colorIndex == -1) {
				holder.avatar
						.setImageResource(R.drawable.comments_item_user_image);
			} else {
				holder.avatar
						.setImageResource(AppConfig.ICON_RES_IDS[holder.colorIndex]);
			}

		}
		return convertView;
	}
}
