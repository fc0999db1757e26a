/*
 * Renders one top-level comment of a topic detail page with its nested entries, author, device,
 * time and praise count, and handles taps on avatar, name, praise button and comment area.
 * bindData looks up the bound CommentIdsBean's slash-separated review ids in the map given to
 * setReviews. It shows all but the last id as nested entries and binds the last as this comment,
 * so setReviews must come first. setFloor supplies the floor label and the topic id for the
 * all-comments screen. Praising shares review and praiseBusy with PraiseAnimationListener2,
 * PraiseCallback2 and PraiseRollbackRunnable, which bump, confirm or undo the count.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.ReviewRequest;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.CommentIdsBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectReviewBean;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ExpressionUtils;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.AllCommentActivity;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

import java.util.Map;

/**
 * 评论
 */
@SuppressLint("InflateParams") public final class CommentHolder2 extends BaseHolder implements
		android.view.View.OnClickListener {

	/**
	 * The package-visible praise views and fields are read and written by the praise animation,
	 * callback and rollback classes.
	 */
	ImageView praiseIcon;
	private LinearLayout subLevels;
	private RelativeLayout commentArea;
	/**
	 * Must hold every id named in the bound levels string, above all the last one, which bindData
	 * dereferences.
	 */
	private Map<String, SubjectReviewBean> reviewsById;
	private ImageView avatarView;
	private TextView nicknameView;
	private TextView timeView;
	private TextView floorView;
	private TextView contentView;
	private TextView deviceView;
	private View praiseArea;
	TextView praiseCountView;
	TextView praiseFloatView;

	private Context context;
	private View itemView;
	private LinearLayout levelContainer;
	private int topicId;
	private View moreView;
	SubjectReviewBean review;
	/**
	 * Set from a praise tap until the request succeeds or fails; taps while it is set only show a
	 * toast.
	 */
	boolean praiseBusy;

	/**
	 * Must be called before bindData, which reads every review from this map.
	 */
	public void setReviews(Map<String, SubjectReviewBean> reviews) {
		this.reviewsById = reviews;
	}
	
	public CommentHolder2(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected View createView() {
		itemView = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.holder_comment, null);
		levelContainer = (LinearLayout) itemView.findViewById(R.id.lay_level);
		commentArea = (RelativeLayout) itemView
				.findViewById(R.id.lay_comment);
		avatarView = (ImageView) itemView
				.findViewById(R.id.iv_avatar1);
		nicknameView = (TextView) itemView
				.findViewById(R.id.tv_nickname);
		deviceView = (TextView) itemView
				.findViewById(R.id.txt_device);
		contentView = (TextView) itemView
				.findViewById(R.id.tv_commentcontent);
		timeView = (TextView) itemView.findViewById(R.id.tv_commenttime);
		praiseArea = itemView.findViewById(R.id.lay_praise3);
		praiseCountView = (TextView) itemView
				.findViewById(R.id.txt_countdigit);
		
		praiseIcon = (ImageView) itemView
				.findViewById(R.id.image_praise);
		
		praiseFloatView = (TextView) itemView
				.findViewById(R.id.tv_floatPraise);
		floorView = (TextView) itemView
				.findViewById(R.id.tv_floor);
		subLevels = (LinearLayout) itemView
				.findViewById(R.id.lay_subtext);
		
		// 更多回复
		moreView = View.inflate(UIUtils.getContext(), R.layout.holder_loadmore, null);
		moreView.setOnClickListener(this);
		return itemView;
	}

	/**
	 * 设置楼层
	 *  @param i 当前楼层
	 * @param count 总楼层
	 * @param topicId subjectId
	 */
	public void setFloor(int i, int count, int topicId) {
		this.topicId = topicId;
		if(levelContainer != null) {
			// Only the row at position 0 shows levelContainer; every later row hides it.
			levelContainer.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
		}
		// Floors count down from the total: with count 10, i = 0 shows "10楼" and i = 9 shows "1楼".
		floorView.setText(count - i + "楼");
	}

	@Override
	protected void bindData(Object value) {

		CommentIdsBean bean = (CommentIdsBean)value;
		
		// The ids are split on "/" and the last one is this comment; for example, "a/b/c" shows a
		// and b as nested entries above comment c.
		String[] levels = bean.levels.split("/");
		subLevels.setVisibility(levels.length < 2 ? View.GONE :View.VISIBLE);
		if (levels.length > 1) {

			// Clearing first also detaches the shared moreView from the previous bind, since a
			// view can have only one parent.
			subLevels.removeAllViews();
			
			// Collapses long chains: with levels "a/b/c/d" and count 10, this shows a at 0, b at
			// 1, the more row, then c at position 8.
			if(levels.length < bean.count) {
				subLevels.addView(buildSubComment(reviewsById.get(levels[0]), 0));
				subLevels.addView(buildSubComment(reviewsById.get(levels[1]), 1));
				subLevels.addView(moreView);
				subLevels.addView(buildSubComment(reviewsById.get(levels[levels.length - 2]), bean.count - 2));
			} else {
				// Full chain: every id except the last becomes a nested entry at its own index.
				for (int i = 0; i < levels.length -1; i++) {
					SubjectReviewBean levelBean =  reviewsById.get(levels[i]);
					View commentView = buildSubComment(levelBean, i);
					subLevels.addView(commentView);
				}
			}
			
			
		}
		
		review = reviewsById.get(levels[levels.length - 1]);

		// When logged out, the praised flag comes from the locally kept favourCommentIds set
		// instead of the value already on the review.
		if(!UserAccount.getInstance().loggedIn) {
			if (UserAccount.getInstance().favourCommentIds.contains(review.id)) {
				review.praised = true;
			} else {
				review.praised = false;
			}
		}
		deviceView.setText("(" + review.devicemodel + ")");

		praiseCountView.setText(""
						+ review.praisecount);

		// Emoji are replaced with images 1.2 times the text size; for example, 20 px text gives 24
		// px.
		this.contentView.setText(ExpressionUtils.getInstance()
						.replaceEmoji(review.content,
								(int) (this.contentView
										.getTextSize() * 1.2)));

		// Without user info or a nickname, a default round avatar and the plain username are
		// shown.
		if (review.userinfo == null || TextUtils.isEmpty(review.userinfo.nickname)) {
			UMImageLoader.getInstance().displayImage(

					"drawable://" + R.drawable.ic_avatar_default_round,
					this.avatarView,
					UMImageLoader.getRoundedOptions());
			nicknameView.setText(review.username);
		} else {

			UMImageLoader.getInstance().displayImage(
					review.userinfo.avatar,
					this.avatarView,
					UMImageLoader.getRoundedOptions());
			nicknameView.setText(review.userinfo.nickname);
		}

		if(review.praised) {
			praiseIcon.setImageResource(R.drawable.ic_btn_comment_praise_pressed);
			praiseCountView.setTextColor(UIUtils.getColor(R.color.blue2));
		} else {
			praiseIcon.setImageResource(R.drawable.ic_btn_comment_praise_normal);
			praiseCountView.setTextColor(UIUtils.getColor(R.color.gray_middle));
		}

		long currentTimeMillis = System.currentTimeMillis();
		// Age in days rounded up from a date given in seconds. For example, 50 hours gives
		// ceil(2.08) = 3, so the absolute date shows, while exactly 48 hours gives 2 and keeps the
		// relative text.
		long timeAgo = (long) Math.ceil((currentTimeMillis - review.date * 1000L) / 24 / 60 / 60 / 1000.0F);
		if ((timeAgo - 2) > 0) {
			timeView.setText(DateFormat.format("MM/dd kk:mm", review.date * 1000L));
		} else {
			timeView.setText(UIUtils.formatTimeAgo(review.date));
		}

		// Stops any float animation left from an earlier bind of this reused row.
		praiseFloatView.clearAnimation();
		praiseFloatView.setVisibility(View.INVISIBLE);

		// Listeners are set on every bind, and onClick reads the current review field, so taps
		// always act on the latest bound comment.
		this.avatarView.setOnClickListener(this);
		this.praiseArea.setOnClickListener(this);
		this.commentArea.setOnClickListener(this);
		nicknameView.setOnClickListener(this);
	}


	/**
	 * Builds a standalone SubjectReviewHolder for one nested entry; i is the position passed to
	 * its bind.
	 */
	private static View buildSubComment(SubjectReviewBean r, int i) {
		SubjectReviewHolder v = new SubjectReviewHolder();
		v.bind(r, i);
		
		return v.getView();
	}

	@Override
	public void onClick(View v) {
		if (v == avatarView || v == nicknameView) {

			// The profile opens only for a positive uid; otherwise a loading-info toast shows.
			if (review.userinfo == null || review.userinfo.uid <= 0) {
				ToastUtils.show(
						UIUtils.getContext(),
						UIUtils.getResources()
								.getString(R.string.user_info_loading),

						true,
						UIUtils.dpToPx(60));

			} else {


				Intent intent = new Intent(context, PersonalActivity.class);
				intent.putExtra("num", 0);
				intent.putExtra("fromuid", review.userinfo.uid);
				intent.putExtra("type", 1);
				intent.putExtra("fragmentNum", 1);
				context.startActivity(intent);
			}
		} else if (v == praiseArea) {

			if(UserAccount.getInstance().loggedIn) {
				// Drops taps while an earlier praise request is still pending.
				if(praiseBusy) {
					ToastUtils.show(
							UIUtils.getContext(),
							"客官,您点的太快了,请休息一下!",
							true,
							AndroidUtil.dpToPx(UIUtils.getContext(), 10.0F));
					
					return;
				}
				
				// An already praised comment only reasserts the pressed look; no request is sent.
				if(review.praised) {
					ToastUtils.show(
							UIUtils.getContext(),
							"您已经点赞过了",
							true,
							UIUtils.dpToPx(50));
					praiseBusy = false;
					praiseIcon.setImageResource(R.drawable.ic_btn_comment_praise_pressed);
					praiseCountView.setTextColor(UIUtils.getColor(R.color.blue2));
					return;
				}
				
				// The flag is set before the animations, whose start callback bumps the count.
				// PraiseCallback2 clears it when the request ends, and on failure
				// PraiseRollbackRunnable undoes the bump.
				praiseBusy = true;
				praiseIcon.setImageResource(R.drawable.ic_btn_comment_praise_pressed);
				Animation anim = AnimationUtils.loadAnimation(context, R.anim.costpoint_shakeup);
				
				Animation anim2 = AnimationUtils.loadAnimation(context, R.anim.ic_btn_comment_praise_shake);
				anim.setAnimationListener(new PraiseAnimationListener2(this));
				praiseFloatView.startAnimation(anim);
				praiseIcon.startAnimation(anim2);
				
				if(!UserAccount.getInstance().loggedIn) {
					UserAccount.getInstance().favourCommentIds.add(review.id);
					review.praised = true;
				}
				new ReviewRequest().requestReview(review.id, UserAccount
						.getInstance().uid, UserAccount
						.getInstance().accessKey,
						new PraiseCallback2(this));
			} else {
				// Logged-out users are sent to tourist login instead of praising.
				TouristLoginHelper.launchTouristLogin();
			}
			
			
		} else if (v == commentArea || v == moreView) {
			//跳到所有评论页面
			Intent intent = new Intent(UIUtils.getContext(), AllCommentActivity.class);
			// Opens all comments for the topic id last given to setFloor.
			intent.putExtra("topicid", topicId);
			intent.putExtra("type", 1);
			// NEW_TASK is set because the start goes through UIUtils.getContext() rather than an
			// activity, and Android requires it for a non-activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			UIUtils.getContext().startActivity(intent);
			
			
			
		}
	}
}
