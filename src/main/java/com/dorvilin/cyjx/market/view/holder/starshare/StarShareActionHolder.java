/*
 * View holder for the praise, share and comment bar of a star share detail screen. createView
 * inflates the bar and registers this holder as the click listener; bindData then fills the praise
 * icon and counters from a StarShareDetailBean. A praise tap marks the bean praised, refreshes the
 * bar, plays a scale animation and then a "+1" through PraiseAnimRunnable and PlusOneHideRunnable,
 * and sends the praise request, whose callback adds the user to the likers row. Share opens the
 * share dialog, and both comment targets open AllCommentActivity.
 */
package com.dorvilin.cyjx.market.view.holder.starshare;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;
import com.dorvilin.cyjx.market.service.request.BusinessRequest;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.AllCommentActivity;
import com.dorvilin.cyjx.market.view.StarShareDetailActivity;
import com.dorvilin.cyjx.market.view.animation.ShareDialogHelper;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

public final class StarShareActionHolder extends BaseHolder implements View.OnClickListener {

	private View container;
	private View praiseButton; // 点赞按钮
	private View shareButton; // 分享按钮
	private View commentButton; // 评论按钮
	private ImageView praiseIcon; // 点赞图标
	/**
	 * Package-private views and animation are read by PraiseAnimRunnable, PlusOneHideRunnable and
	 * ShareCountRunnable.
	 */
	TextView praiseAnimView; // 点赞动画
	TextView praiseCountView; // 点赞数
	TextView shareCountView; // 分享数
	private TextView commentCountView; // 评论数
	private TextView commentView; // 评论文本

	Animation plusOneAnim; // +1 渐隐动画

	private Animation praiseScaleAnim; // 赞放大动画

	/**
	 * Created on the first praise that reaches the request and reused afterwards.
	 */
	private BusinessRequest praiseRequest;
	private ShareDialogHelper shareDialog = new ShareDialogHelper();
	/**
	 * The constructor casts the given context, so any context that is not a
	 * StarShareDetailActivity throws ClassCastException.
	 */
	StarShareDetailActivity activity;
	/**
	 * Blocks overlapping praise taps; PraiseCallbackImpl clears it when the request ends.
	 */
	boolean praiseInProgress = false;

	/**
	 * One callback per holder, shared by every praise request it sends.
	 */
	private ResultCallback<String> praiseCallback = new PraiseCallbackImpl(this);// 点赞回调

	public StarShareActionHolder(Context context) {
		activity = (StarShareDetailActivity) context;
	}

	@Override
	protected void bindData(Object object) {
		// The bound object must be a StarShareDetailBean; onClick casts the stored data the same
		// way.
		updateCounts((StarShareDetailBean)object);
	}

	@Override
	protected View createView() {
		// Inflated without a parent; whoever uses the holder attaches the returned view.
		container = View.inflate(UIUtils.getContext(), R.layout.star_share_detail_action, null);
		praiseButton = container.findViewById(R.id.praise_btn_layout);
		shareButton = container.findViewById(R.id.share_btn_layout);
		commentButton = container.findViewById(R.id.comment_btn_layout);
		praiseIcon = (ImageView) container.findViewById(R.id.praise_icon);
		praiseAnimView = (TextView) container.findViewById(R.id.praise_plus_one);
		praiseCountView = (TextView) container.findViewById(R.id.praise_count);
		shareCountView = (TextView) container.findViewById(R.id.share_count);
		commentCountView = (TextView) container.findViewById(R.id.comment_count);
		commentView = (TextView) container.findViewById(R.id.comment_one_view);

		plusOneAnim = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.plus_one_fade_out);
		praiseScaleAnim = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.praise_scale);

		praiseButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        commentView.setOnClickListener(this);
		return container;
	}

	/**
	 * 更新点赞和点评的数量
	 */
	private void updateCounts(StarShareDetailBean data) {
		// Without msginfo nothing is refreshed, so the views keep their previous texts.
		if (data.msginfo != null) {

			/************游客已经点赞的动态************/
			if(!UserAccount.getInstance().loggedIn){
				// For guests, praised is overwritten by whether the locally kept favourDynamicIds
				// contains this message id.
				data.msginfo.praised = UserAccount.getInstance().favourDynamicIds.contains(data.msginfo.id);
			}
			/************游客已经点赞的动态************/
			if (data.msginfo.praised) {
				praiseIcon.setImageResource(R.drawable.zan_red);
			} else {
				praiseIcon.setImageResource(R.drawable.zan_normal);
			}
			praiseCountView.setText(data.msginfo.praisedcnt + "");
			commentCountView.setText(data.msginfo.reviewcnt + "");
			shareCountView.setText(data.msginfo.transferredcnt + "");
			// Each counter hides at zero. For example, praisedcnt 0 hides the praise number while
			// reviewcnt 3 shows "3".
			if (data.msginfo.praisedcnt == 0) {
				praiseCountView.setVisibility(View.GONE);
			} else {
				praiseCountView.setVisibility(View.VISIBLE);
			}
			if (data.msginfo.reviewcnt == 0) {
				commentCountView.setVisibility(View.GONE);
			} else {
				commentCountView.setVisibility(View.VISIBLE);
			}
			if (data.msginfo.transferredcnt == 0) {
				shareCountView.setVisibility(View.GONE);
			} else {
				shareCountView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// 点赞
		if (v == praiseButton) {
			/************游客点赞************/
			if(!UserAccount.getInstance().loggedIn){
				TouristLoginHelper.launchTouristLogin();
				return;
			}
			/************游客点赞************/
			if (praiseInProgress) {
				ToastUtils.show(UIUtils.getContext(), "客官,您点的太快了,请休息一下!", true, AndroidUtil.dpToPx(UIUtils.getContext(), 10.0F));
				return;
			}
			praiseInProgress = true;
			// An already-praised bean gets a toast and no request.
			if (((StarShareDetailBean) data).msginfo.praised) {
				ToastUtils.show(UIUtils.getContext(), "您已经点赞过了", true, UIUtils.dpToPx(50));
				praiseInProgress = false;
			} else {
				praiseInProgress = false;
				((StarShareDetailBean) data).msginfo.praised = true;

				/************游客本地存储点赞过的ID************/
				if(!UserAccount.getInstance().loggedIn){
					UserAccount.getInstance().favourDynamicIds.add(((StarShareDetailBean) data).msginfo.id);
				}
				/************游客本地存储点赞过的ID************/
				updateCounts((StarShareDetailBean) data);
				// The icon scales at once, and the "+1" starts 100 ms later.
				praiseIcon.startAnimation(praiseScaleAnim);

				// 延时100毫秒播放动画
				UIUtils.runDelayed(new PraiseAnimRunnable(this), 100);
				if (praiseRequest == null) {
					praiseRequest = new BusinessRequest();
				}
				// Signed-in users send their uid and access key with the message id; the other
				// branch sends only the id with the same type value 5.
				if (UserAccount.getInstance().loggedIn) {
					praiseRequest.send(((StarShareDetailBean) data).msginfo.id, UserAccount.getInstance().uid, 5,
							UserAccount.getInstance().accessKey, praiseCallback);
				} else {
					praiseRequest.sendByType(((StarShareDetailBean) data).msginfo.id, 5, praiseCallback);
				}
			}
		} else if (v == shareButton) {
			// A new ShareCallbackImpl per tap holds the current bean, so a completed share bumps
			// that bean's count.
			shareDialog.showStarShareDetail(activity, (StarShareDetailBean) data, new ShareCallbackImpl(this,activity,(StarShareDetailBean) data));
		} else if (v == commentButton) {
			/************游客评论************/
			if(!UserAccount.getInstance().loggedIn){
				TouristLoginHelper.launchTouristLogin();
				return;
			}
			/************游客评论************/
			Intent intent = new Intent(activity, AllCommentActivity.class);
			intent.putExtra("msgid", ((StarShareDetailBean) data).msginfo.id);
			intent.putExtra("startImm", true);
			// The result returns to the activity's onActivityResult under request code 1000.
			activity.startActivityForResult(intent, 1000);
		} else if (v == commentView) {
			/************游客评论************/
			if(!UserAccount.getInstance().loggedIn){
				TouristLoginHelper.launchTouristLogin();
				return;
			}
			/************游客评论************/
			Intent intent = new Intent(activity, AllCommentActivity.class);
			intent.putExtra("msgid", ((StarShareDetailBean) data).msginfo.id);
			intent.putExtra("startImm", true);
			// The one-line comment view opens the same screen with the same extras as the comment
			// button.
			activity.startActivityForResult(intent, 1000);
		}
	}
}
