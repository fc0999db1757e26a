/*
 * Caches the subviews of one inflated reply row so ReplyAdapter.getView can rebind them without
 * looking them up again.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.widget.TextView;

import com.dorvilin.cyjx.market.view.widget.CircleImageView;

public final class ReplyViewHolder{
	int selectedPos =-1;
    final ReplyAdapter adapter;
public ReplyViewHolder(ReplyAdapter adapter){
    this.adapter=adapter;
}
	CircleImageView avatarView;
	TextView userNameView;
	TextView timeView;
	TextView deviceView;
	TextView contentView;
	TextView replyButton;
}
