/*
 * Renders a message's star reviews and handles the actions on each. getView binds author, device,
 * time, text and counts, and attaches reply, praise and profile listeners that call back into
 * openReplyDetail, praise and openProfile. praise blocks repeat taps through the praising flag,
 * which PraiseResultCallback clears when the request returns. For users not logged in, praised
 * state is kept in the account's favourCommentIds set and re-applied on each bind.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.request.BusinessRequest;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarDetailReview;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.StarShareDetailReplyActivity;

import java.util.List;

public final class StarReviewAdapter extends BaseAdapter {

	List<StarDetailReview> reviews;

	private Activity activity;
	private int messageId, userId;
	private String accessKey;
	private LinearLayout headerView;
	/**
	 * True while a praise request is outstanding; set in praise and reset by PraiseResultCallback
	 * or straight away when the review was already praised.
	 */
	boolean praising = false;
	private ResultCallback<String> praiseCallback = new PraiseResultCallback(this);
	private BusinessRequest praiseService;

	public StarReviewAdapter(Activity activity, List<StarDetailReview> reviews, int messageId) {
		super();
		this.activity = activity;
		this.reviews = reviews;
		this.messageId = messageId;
		// The user id and access key are read once here, so later account changes are not seen by
		// this adapter.
		userId = UserAccount.getInstance().uid;
		accessKey = UserAccount.getInstance().accessKey;
		praiseService = new BusinessRequest();
	}

	@Override
	public final int getCount() {
		return reviews == null ? 0 : reviews.size();
	}

	@Override
	public final Object getItem(int position) {
		return reviews.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ReviewViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.listitem_star_review, null);
			holder = new ReviewViewHolder(this, convertView);
			// headerView is captured only when row 0 is freshly inflated; a recycled view shown at
			// position 0 leaves it unchanged.
			if (position == 0) {
				headerView = (LinearLayout) convertView.findViewById(R.id.llMainContent);
			}
			convertView.setTag(holder);
		} else {
			holder = (ReviewViewHolder) convertView.getTag();
		}
		if (position == reviews.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		StarDetailReview entity = reviews.get(position);
		// For users not logged in, praised comes from the locally kept favourCommentIds set rather
		// than the loaded data.
		if (!UserAccount.getInstance().loggedIn) {
			entity.praised = UserAccount.getInstance().favourCommentIds.contains(entity.id);
		}
		if (TextUtils.isEmpty(entity.devicemodel)) {
			holder.nickname.setText(entity.userinfo.nickname);
			holder.deviceModel.setVisibility(View.INVISIBLE);
		} else {
			holder.nickname.setText(entity.userinfo.nickname);
			holder.deviceModel.setVisibility(View.VISIBLE);
			holder.deviceModel.setText("(" + entity.devicemodel + ")");
		}
		UMImageLoader.getInstance().displayImage(entity.userinfo.avatar, holder.avatar, UMImageLoader.getRoundedOptions());

		if (entity.praised) {
			holder.praiseIcon.setImageResource(R.drawable.message_praised);
		} else {
			holder.praiseIcon.setImageResource(R.drawable.message_praised_not);
		}

		// Clearing the animation and hiding the label keeps a praise animation from a previous row
		// from carrying over into this recycled view.
		holder.praiseAnimView.clearAnimation();
		holder.praiseAnimView.setVisibility(View.INVISIBLE);
		holder.praiseCount.setText(entity.praisedcnt + "");
		long now = System.currentTimeMillis();
		// createtime is in seconds. The long difference is divided by 24, 60 and 60 as integers,
		// then by 1000 as a float; for example, 30 hours is 108,000,000 ms, which becomes 1250,
		// then 1.25 days, and ceil gives 2.
		float days = (now - entity.createtime * 1000L) / 24 / 60 / 60 / 1000.0F;
		long dateDiff = (long) Math.ceil(days);
		// Reviews whose rounded-up age is over 2 days show month/day and a 24-hour clock; newer
		// ones, such as the 30-hour example, use UIUtils.formatTimeAgo.
		if ((dateDiff - 2) > 0) {
			holder.timeText.setText(DateFormat.format("MM/dd kk:mm", entity.createtime * 1000L));
		} else {
			holder.timeText.setText(UIUtils.formatTimeAgo(entity.createtime));
		}
		holder.contentText.setText(entity.content);
		holder.replyCount.setText(entity.replycnt + "");
		holder.replyButton.setOnClickListener(new ReplyClickListener(this, position));
		holder.praiseButton.setOnClickListener(new PraiseClickListener2(this, position, holder));
		holder.avatar.setOnClickListener(new ProfileClickListener(this, position));
		return convertView;
	}

	protected final void openReplyDetail(int position) {
		Intent replyDetail = new Intent(activity, StarShareDetailReplyActivity.class);
		replyDetail.putExtra("commentInfo", reviews.get(position));
		replyDetail.putExtra("msgid", messageId);
		// Started for a result with request code 201, so the host activity's onActivityResult
		// receives the outcome.
		activity.startActivityForResult(replyDetail, 201);
	}

	/**
	 * 打开个人信息界面
	 */
	protected final void openProfile(int position) {
		Intent intent = new Intent(activity, PersonalActivity.class);
		intent.putExtra("num", 0);
		intent.putExtra("fromuid", reviews.get(position).userinfo.uid);
		intent.putExtra("type", 1);
		intent.putExtra("fragmentNum", 1);
		activity.startActivity(intent);
	}

	public final void praise(int position, ReviewViewHolder holder) {
		// A tap while a request is outstanding only shows a toast and sends nothing.
		if (praising) {
			ToastUtils.show(UIUtils.getContext(), "客官,您点的太快了,请休息一下!", true, UIUtils.dpToPx(10));
		} else {
			praising = true;
			// An already praised review resets the flag at once, since no request will clear it
			// later.
			if (reviews.get(position).praised) {
				ToastUtils.show(UIUtils.getContext(), "您已经点赞过了", true, UIUtils.dpToPx(10));
				praising = false;
			} else {
				// The review is marked praised and its icon swapped before any reply arrives; the
				// count rises when the text animation starts.
				reviews.get(position).praised = true;
				holder.praiseIcon.setImageResource(R.drawable.message_praised);
				Animation anim = AnimationUtils.loadAnimation(activity, R.anim.anim_praise_text);
				Animation iconAnim = AnimationUtils.loadAnimation(activity, R.anim.message_praise_animation);
				anim.setAnimationListener(new PraiseAnimationListener(this, holder, position));
				holder.praiseAnimView.startAnimation(anim);
				holder.praiseIcon.startAnimation(iconAnim);
				// Praises by users not logged in are also added to favourCommentIds so getView
				// keeps showing them as praised; logged-in praises send the stored user id and
				// access key.
				if (!UserAccount.getInstance().loggedIn) {
					UserAccount.getInstance().favourCommentIds.add(reviews.get(position).id);
					praiseService.sendByType(reviews.get(position).id, 6, praiseCallback);
				} else {
					praiseService
							.send(reviews.get(position).id, userId, 6, accessKey, praiseCallback);
				}
			}
		}
	}

	/**
	 * Replaces the whole list and redraws; positions held by existing listeners then index into
	 * the new list.
	 */
	public void setReviews(List<StarDetailReview> reviews) {
		this.reviews = reviews;
		notifyDataSetChanged();
	}

}
