/*
 * Caches the views of one star-review row, looked up once from the inflated layout, so
 * StarReviewAdapter and the praise listeners can update avatar, name, device model, time, text,
 * reply and praise widgets without repeated findViewById calls.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

public final class ReviewViewHolder {

	final StarReviewAdapter owner;

	ImageView avatar;
	TextView nickname;
	TextView deviceModel;
	TextView timeText;
	TextView contentText;
	TextView replyCount;
	ImageView praiseIcon;
	/**
	 * The floating label animated on praise; PraiseAnimationListener shows it at the start and
	 * hides it at the end.
	 */
	TextView praiseAnimView;
	TextView praiseCount;
	/**
	 * StarReviewAdapter hides this divider on the last row and shows it on all others.
	 */
	TextView divider;
	View praiseButton;
	View replyButton;
	ImageView shareIcon;
	int boundPosition = -1;

	public ReviewViewHolder(StarReviewAdapter owner, View view) {
		super();
		this.owner = owner;
		avatar = (ImageView) view.findViewById(R.id.ivAvatar);
		nickname = (TextView) view.findViewById(R.id.tvNickname);
		deviceModel = (TextView) view.findViewById(R.id.tvDeviceModel);
		praiseIcon = (ImageView) view.findViewById(R.id.ivPraiseIcon);
		praiseCount = (TextView) view.findViewById(R.id.tvPraiseCount);
		timeText = (TextView) view.findViewById(R.id.tvTime);
		contentText = (TextView) view.findViewById(R.id.tvContent);
		praiseAnimView = (TextView) view.findViewById(R.id.tvPraiseAnim);
		replyCount = (TextView) view.findViewById(R.id.tvReplyCount);
		shareIcon = (ImageView) view.findViewById(R.id.ivShare);
		divider = (TextView) view.findViewById(R.id.tvDivider);
		praiseButton = view.findViewById(R.id.llPraise);
		replyButton = view.findViewById(R.id.llReply);

	}

}
