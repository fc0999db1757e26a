/*
 * Looks up and keeps every view of one card layout: the like and reply counters, the poster's
 * avatar, name, time, floor and content, three reply detail blocks, and the comment, reply and
 * more controls. RowClickListener decides what a click means by comparing the clicked view with
 * these fields by identity. For that reason each field must hold the exact view instance from this
 * card's layout.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

/**
 * Holds the view references for one card so the layout is searched only once. The six arrays are
 * parallel: index i in replyRows, replyNameViews, replyTimeViews, replyFloorViews, replyContentViews and
 * replyPlaceholderViews belongs to the same detail block.
 */
final class CardViewHolder {
	
	final SubjectRelateAdapter adapter;
	
	ImageView likeIcon;
	TextView likeCountView;
	TextView replyCount;
	
	ImageView avatarView;
	TextView nameView;
	TextView timeView;
	TextView floorView;
	TextView contentView;
	/**
	 * View for the short like feedback; it is looked up here but set up by the code that animates
	 * it.
	 */
	View likeAnimView;
	
	View[] replyRows;
	TextView[] replyNameViews;
	TextView[] replyTimeViews;
	TextView[] replyFloorViews;
	TextView[] replyContentViews;
	View[] replyPlaceholderViews;
	View moreView;
	
	/**
	 * RowClickListener treats a click on replyView as a like request through adapter.likeItem, not
	 * as a reply. A click on commentButton opens the full comment screen.
	 */
	View commentButton;
	View replyView;
	View moreButton;
	
	public CardViewHolder(SubjectRelateAdapter adapter, View view) {
		this.adapter = adapter;
		// All six arrays are sized for exactly three detail blocks, matching the three lookups per
		// array below. Adding a fourth block needs larger arrays and another lookup for each.
		replyRows = new View[3];
		replyNameViews = new TextView[3];
		replyTimeViews = new TextView[3];
		replyFloorViews = new TextView[3];
		replyContentViews = new TextView[3];
		replyPlaceholderViews = new View[3];
		
		// findViewById returns null when the id is not inside this layout. Such a field then never
		// equals a clicked view in RowClickListener's comparisons.
		commentButton = view.findViewById(R.id.subjectcomment_but);
		
		likeIcon = (ImageView) view.findViewById(R.id.like_icon);
		likeCountView = (TextView) view.findViewById(R.id.like_us_tx);
		replyCount = (TextView) view.findViewById(R.id.reply_us_tx);
		replyView = view.findViewById(R.id.reply_button_ll);
		moreButton = view.findViewById(R.id.topic_comment_more);
		
		avatarView = (ImageView) view.findViewById(R.id.topic_user_icon);
		nameView = (TextView) view.findViewById(R.id.topic_user_name);
		timeView = (TextView) view.findViewById(R.id.topic_user_comment_time);
		contentView = (TextView) view.findViewById(R.id.topic_user_comment_content);
		likeAnimView = view.findViewById(R.id.topic_like_add_one);
		floorView = (TextView) view.findViewById(R.id.topic_user_comment_score_tx);
		
		replyRows[0] = view.findViewById(R.id.comment_detail_ll);
		replyRows[1] = view.findViewById(R.id.comment_detail_ll1);
		replyRows[2] = view.findViewById(R.id.comment_detail_ll2);
		
		replyNameViews[0] = (TextView) view.findViewById(R.id.topic_user_comment_title_tx);
		replyNameViews[1] = (TextView) view.findViewById(R.id.topic_user_comment_title_tx1);
		replyNameViews[2] = (TextView) view.findViewById(R.id.topic_user_comment_title_tx2);
		
		replyTimeViews[0] = (TextView) view.findViewById(R.id.comment_date_tx);
		replyTimeViews[1] = (TextView) view.findViewById(R.id.comment_date_tx1);
		replyTimeViews[2] = (TextView) view.findViewById(R.id.comment_date_tx2);
		
		replyFloorViews[0] = (TextView) view.findViewById(R.id.comment_time_tx);
		replyFloorViews[1] = (TextView) view.findViewById(R.id.comment_time_tx1);
		replyFloorViews[2] = (TextView) view.findViewById(R.id.comment_time_tx2);
		
		// These content views are the ones RowClickListener uncaps with setMaxLines when the
		// placeholder at the same index is clicked.
		replyContentViews[0] = (TextView) view.findViewById(R.id.topic_description);
		replyContentViews[1] = (TextView) view.findViewById(R.id.topic_description1);
		replyContentViews[2] = (TextView) view.findViewById(R.id.topic_description2);
		
		// Each placeholder acts as a "show more" toggle for the content view at the same index.
		replyPlaceholderViews[0] = view.findViewById(R.id.comment_more_tv);
		replyPlaceholderViews[1] = view.findViewById(R.id.comment_more_tv1);
		replyPlaceholderViews[2] = view.findViewById(R.id.comment_more_tv2);
		
		moreView = view.findViewById(R.id.subject_more_comment);
	}
}
