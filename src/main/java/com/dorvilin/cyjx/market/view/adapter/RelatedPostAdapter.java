/*
 * Shows at most three comment threads from feeds, each described by a slash-separated levels path
 * whose parts are keys into the users map. The last part of the path is the row's own comment
 * (avatar, name, time, content, like count and floor), and the earlier parts fill up to three
 * nested quote blocks. The thread's count field decides how many blocks and whether the "more"
 * container are visible. Clicks on several views go to one CommentClickListener, while
 * openUserProfile and onLikeClicked are the profile and like entry points that use the same path
 * lookup. A like marks the comment praised, plays two animations and sends the request with
 * AdapterScrollRefresher as its callback.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.CommentId;
import com.dorvilin.cyjx.market.service.model.CommentSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.request.BusinessRequest;
import com.dorvilin.cyjx.market.util.ExpressionUtils;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.customview.SubjectRelateListView;

import java.util.List;
import java.util.Map;

public final class RelatedPostAdapter extends BaseAdapter {
	/**
	 * Checked by onLikeClicked to reject rapid repeat clicks; in the shown code it is set and
	 * cleared within the same call.
	 */
	boolean likeInProgress = false;
	
	Context context;
	
	private Map<String, com.dorvilin.cyjx.market.service.model.CommentSummary> users;
	private List<CommentId> feeds;
	/**
	 * Used for the floor label as totalFloors minus the row position. With totalFloors 10, rows 0
	 * to 2 show 10楼, 9楼 and 8楼.
	 */
	private int totalFloors;
	int highlightIndex;
	private BusinessRequest likeService;
	private SubjectRelateListView listView;

	/**
	 * One callback instance is shared by every like request this adapter sends.
	 */
	private  ResultCallback<String> cacheCallback = new AdapterScrollRefresher(this);

	public RelatedPostAdapter(Context context, Map<String, com.dorvilin.cyjx.market.service.model.CommentSummary> users,
			List<CommentId> feeds,SubjectRelateListView listView) {
		this.context = context;
		this.users = users;
		this.feeds = feeds;
		likeService = new BusinessRequest();
		this.listView = listView;

	}

	/**
	 * 设置总楼层数
	 * 
	 * @param totalFloors
	 */
	public final void setTotalFloors(int totalFloors) {
		this.totalFloors = totalFloors;
	}

	public final void setHighlightIndex(int highlightIndex) {
		this.highlightIndex = highlightIndex;
	}

	/**
	 * Replaces both references and then calls notifyDataSetChanged so the list rebinds its visible
	 * rows.
	 */
	public final void updateData(
			Map<String, com.dorvilin.cyjx.market.service.model.CommentSummary> users, List<CommentId> feeds) {
		this.users = users;
		this.feeds = feeds;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// Caps the number of rows at three: five feeds give 3 rows, and two feeds give 2.
		return feeds.size() < 3 ? feeds.size() : 3;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.subject_reply_item, null);
			convertView.setTag(new CommentViewHolder3(this, convertView));
		}

		CommentViewHolder3 holder = (CommentViewHolder3) convertView.getTag();

		// For example, "a/b/c" splits into ["a","b","c"], and the row's own comment is
		// users.get("c").
		String[] comments = feeds.get(position).levels.split("/");
		CommentSummary user = users.get(comments[comments.length - 1]);

		// 姓名
		UMImageLoader.getInstance().displayWithOptions(
				user.userInfo.avatar, holder.avatar,
				UMImageLoader.getRoundedOptions());
		holder.nickname.setText(user.userInfo.nickname);

		// 时间
		setTimeText(holder.postTime, user);

		// 内容
		holder.totalCount.setText(ExpressionUtils.getInstance().replaceEmoji(user.content, (int)(holder.totalCount.getTextSize()*1.2)));

		// 点赞数
		holder.likeCount.setText(user.praisedCnt + "");
		if (user.praised) {
			holder.likeIcon.setImageResource(R.drawable.praised);
		} else {
			holder.likeIcon.setImageResource(R.drawable.like);
		}

		// 楼层
		holder.commentCount.setText((totalFloors - position) + "楼");

		comments = feeds.get(position).levels.split("/");
		// A count of 1 hides all three blocks, 2 to 4 show one to three blocks, and 5 or more,
		// along with any value not listed, shows all three blocks plus the "more" container.
		switch (feeds.get(position).count) {
		case 1:
			holder.thumbContainers[0].setVisibility(View.GONE);
			holder.thumbContainers[1].setVisibility(View.GONE);
			holder.thumbContainers[2].setVisibility(View.GONE);
			holder.moreContainer.setVisibility(View.GONE);
			break;
		case 2:
			holder.thumbContainers[0].setVisibility(View.VISIBLE);
			holder.thumbContainers[1].setVisibility(View.GONE);
			holder.thumbContainers[2].setVisibility(View.GONE);
			holder.moreContainer.setVisibility(View.GONE);
			break;
		case 3:
			holder.thumbContainers[0].setVisibility(View.VISIBLE);
			holder.thumbContainers[1].setVisibility(View.VISIBLE);
			holder.thumbContainers[2].setVisibility(View.GONE);
			holder.moreContainer.setVisibility(View.GONE);
			break;
		case 4:
			holder.thumbContainers[0].setVisibility(View.VISIBLE);
			holder.thumbContainers[1].setVisibility(View.VISIBLE);
			holder.thumbContainers[2].setVisibility(View.VISIBLE);
			holder.moreContainer.setVisibility(View.GONE);
			break;
		case 5:
		default:
			holder.thumbContainers[0].setVisibility(View.VISIBLE);
			holder.thumbContainers[1].setVisibility(View.VISIBLE);
			holder.thumbContainers[2].setVisibility(View.VISIBLE);
			holder.moreContainer.setVisibility(View.VISIBLE);
			break;
		}

		comments = feeds.get(position).levels.split("/");
		// 从最深的楼层依次向下填充
		switch (comments.length) {
		case 1:
			break;
		default:
			user = users.get(comments[2]);
			holder.thumbTitles[2].setText(user.userInfo.nickname);
			setTimeText(holder.thumbSubtitles[2], user);
			holder.thumbCounts[2].setText(3 + "");
			holder.thumbTexts[2].setText(ExpressionUtils.getInstance().replaceEmoji(user.content, (int)(holder.thumbTexts[2].getTextSize()*1.2)));
			hideMoreView(holder, 2);
		case 3:
			user = users.get(comments[1]);
			holder.thumbTitles[1].setText(user.userInfo.nickname);
			setTimeText(holder.thumbSubtitles[1], user);
			holder.thumbCounts[1].setText(2 + "");
			holder.thumbTexts[1].setText(ExpressionUtils.getInstance().replaceEmoji(user.content, (int)(holder.thumbTexts[1].getTextSize()*1.2)));
			hideMoreView(holder, 1);
		case 2:
			user = users.get(comments[0]);
			holder.thumbTitles[0].setText(user.userInfo.nickname);
			setTimeText(holder.thumbSubtitles[0], user);
			holder.thumbCounts[0].setText(1 + "");
			holder.thumbTexts[0].setText(ExpressionUtils.getInstance().replaceEmoji(user.content, (int)(holder.thumbTexts[0].getTextSize()*1.2)));
			hideMoreView(holder, 0);
			break;
		}

		// For paths longer than four, block 2 is overwritten with the second-to-last element and
		// labelled length - 1. With "a/b/c/d/e/f", block 2 shows e labelled 5, blocks 0 and 1 keep
		// a and b, and c and d are not shown.
		if (comments.length > 4) {
			user = users.get(comments[comments.length - 2]);
			holder.thumbTitles[2].setText(user.userInfo.nickname);
			setTimeText(holder.thumbSubtitles[2], user);
			holder.thumbCounts[2].setText(comments.length - 1 + "");
			holder.thumbTexts[2].setText(ExpressionUtils.getInstance().replaceEmoji(user.content, (int)(holder.thumbTexts[2].getTextSize()*1.2)));
			hideMoreView(holder, 2);
		}

		// A single listener, given both the holder and the position, is attached to the reply
		// button, avatar, nickname, all three expand buttons and the whole row.
		CommentClickListener listener = new CommentClickListener(this, holder,
				position);
		holder.replyButton.setOnClickListener(listener);
		holder.avatar.setOnClickListener(listener);
		holder.nickname.setOnClickListener(listener);

		for (int k = 0; k < 3; k++) {
			holder.expandButtons[k].setOnClickListener(listener);
		}

		convertView.setOnClickListener(listener);

		return convertView;
	}

	private static void hideMoreView(CommentViewHolder3 holder, int index) {
		holder.expandButtons[index].setVisibility(View.GONE);
	}

	private static void setTimeText(TextView targetView,
			com.dorvilin.cyjx.market.service.model.CommentSummary user) {
		// createTime is in seconds, hence the multiplication by 1000L. The elapsed milliseconds
		// are divided as a long by 24, 60 and 60, then by 1000f, and the ceiling minus 2 is taken.
		// An age of 3.0 days gives 1, so the absolute date is shown, while exactly 2.0 days gives
		// 0, so the relative text is shown.
		long days = (long) Math.ceil((System.currentTimeMillis() - user.createTime * 1000L) / 24 / 60 / 60 / 1000f) - 2;
		if (days > 0) {
			targetView.setText(DateFormat.format("MM/dd kk:mm", user.createTime * 1000L));
		} else {
			targetView.setText(UIUtils.formatTimeAgo(user.createTime));
		}
	}

	/**
	 * Opens PersonalActivity for the author of the row's own comment, the last element of the
	 * levels path.
	 */
	protected final void openUserProfile(int position) {
		String[] comments = feeds.get(position).levels.split("/");
		CommentSummary user = users.get(comments[comments.length - 1]);
		Intent intent = new Intent(context, PersonalActivity.class);  
		intent.putExtra("num", 0);  
	    intent.putExtra("fromuid", user.userInfo.uid);  
	    intent.putExtra("type",1);  
		intent.putExtra("fragmentNum", 1);
		context.startActivity(intent);
		
	}

	public final void onLikeClicked(final int position,
			CommentViewHolder3 holder) {
		String[] comments = feeds.get(position).levels.split("/");
		CommentSummary user = users.get(comments[comments.length - 1]);
		// While the flag is set, the click only shows a "too fast" toast and nothing is sent.
		if (likeInProgress) {
			ToastUtils.show(UIUtils.getContext(),"客官,您点的太快了,请休息一下!", true, UIUtils.dpToPx(10));
		}else {
			likeInProgress = true;
			// An already praised comment only gets a toast. The early return clears the flag first
			// so later clicks are not blocked.
			if (user.praised) {
				ToastUtils.show(UIUtils.getContext(), "您已经点赞过了", true, UIUtils.dpToPx(10));
				likeInProgress = false;
				return;
			} else {
				comments = feeds.get(position).levels.split("/");
				user = users.get(comments[comments.length - 1]);

				likeInProgress = false;
				// praised is set and the icon is swapped before any request is sent, so the screen
				// shows the like immediately.
				user.praised = true;

				holder.likeIcon.setImageResource(R.drawable.official_like);

				Animation sa = AnimationUtils.loadAnimation(context,
						R.anim.scale_fade_out_center);
				Animation rf = AnimationUtils.loadAnimation(context,
						R.anim.scale_center_rotate);
				// The listener attached to sa increments praisedCnt when the animation starts; rf
				// only animates the icon.
				sa.setAnimationListener(new LikeAnimationListener2(this,holder, user));
				holder.contentArea.startAnimation(sa);
				holder.likeIcon.startAnimation(rf);
				
				
				// A signed-out user's like is recorded in favourCommentIds and sent without uid or
				// access key. A signed-in user's like includes both. Both requests use type code 6
				// and the shared callback.
				if(!UserAccount.getInstance().loggedIn)
				{
					UserAccount.getInstance().favourCommentIds.add(user.id);
					likeService.sendByType(user.id, 6, cacheCallback);
					
					return;
				}
				
				likeService.send(user.id, UserAccount.getInstance().uid,
						6, UserAccount.getInstance().accessKey,
						cacheCallback);
			}
		}

	}

	
}
