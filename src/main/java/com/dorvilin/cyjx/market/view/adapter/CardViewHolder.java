package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

/**
 * Holds the view references for one card so the layout is searched only once. The six arrays are
 * parallel: index i in detailViews, titleViews, valueViews, subValueViews, contentViews and
 * moreViews belongs to the same detail block.
 */
final class CardViewHolder {
	
	final SubjectRelateAdapter adapter;
	
	ImageView likeIcon;
	TextView likeCount;
	TextView replyCount;
	
	ImageView avatarView;
	TextView nicknameView;
	TextView timeView;
	TextView ratingView;
	
	View[] detailViews;
	TextView[] titleViews;
	TextView[] valueViews;
	TextView[] subValueViews;
	TextView[] contentViews;
	View[] moreViews;
	View expandButton;
	
	View commentButton;
	View replyButton;
	View moreButton;
	
	public CardViewHolder(SubjectRelateAdapter adapter, View view) {
		this.adapter = adapter;
		// The size 3 matches the three id sets looked up below: no suffix, then suffixes 1 and 2.
		detailViews = new View[3];
		titleViews = new TextView[3];
		valueViews = new TextView[3];
		subValueViews = new TextView[3];
		contentViews = new TextView[3];
		moreViews = new View[3];
		
		// findViewById returns null for an id that is not in the inflated layout. The casts below
		// let that null through, and it only fails on first use.
		commentButton = view.findViewById(R.id.subjectcomment_but);
		
		likeIcon = (ImageView) view.findViewById(R.id.like_icon);
		likeCount = (TextView) view.findViewById(R.id.like_us_tx);
		replyCount = (TextView) view.findViewById(R.id.reply_us_tx);
		replyButton = view.findViewById(R.id.reply_button_ll);
		moreButton = view.findViewById(R.id.topic_comment_more);
		
		avatarView = (ImageView) view.findViewById(R.id.topic_user_icon);
		nicknameView = (TextView) view.findViewById(R.id.topic_user_name);
		timeView = (TextView) view.findViewById(R.id.topic_user_comment_time);
		ratingView = (TextView) view.findViewById(R.id.topic_user_comment_score_tx);
		
		detailViews[0] = view.findViewById(R.id.comment_detail_ll);
		detailViews[1] = view.findViewById(R.id.comment_detail_ll1);
		detailViews[2] = view.findViewById(R.id.comment_detail_ll2);
		
		titleViews[0] = (TextView) view.findViewById(R.id.topic_user_comment_title_tx);
		titleViews[1] = (TextView) view.findViewById(R.id.topic_user_comment_title_tx1);
		titleViews[2] = (TextView) view.findViewById(R.id.topic_user_comment_title_tx2);
		
		valueViews[0] = (TextView) view.findViewById(R.id.comment_date_tx);
		valueViews[1] = (TextView) view.findViewById(R.id.comment_date_tx1);
		valueViews[2] = (TextView) view.findViewById(R.id.comment_date_tx2);
		
		subValueViews[0] = (TextView) view.findViewById(R.id.comment_time_tx);
		subValueViews[1] = (TextView) view.findViewById(R.id.comment_time_tx1);
		subValueViews[2] = (TextView) view.findViewById(R.id.comment_time_tx2);
		
		contentViews[0] = (TextView) view.findViewById(R.id.topic_description);
		contentViews[1] = (TextView) view.findViewById(R.id.topic_description1);
		contentViews[2] = (TextView) view.findViewById(R.id.topic_description2);
		
		moreViews[0] = view.findViewById(R.id.comment_more_tv);
		moreViews[1] = view.findViewById(R.id.comment_more_tv1);
		moreViews[2] = view.findViewById(R.id.comment_more_tv2);
		
		expandButton = view.findViewById(R.id.subject_more_comment);
	}
}
