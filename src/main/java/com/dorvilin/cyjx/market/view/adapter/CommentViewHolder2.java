/*
 * Holds the row views that CommentListAdapter binds, plus the avatar icon index it computes.
 * colorIndex starts at -1, which selects the default avatar image.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.widget.TextView;

import com.dorvilin.cyjx.market.view.widget.CircleImageView;

public final class CommentViewHolder2 {
	
	final CommentListAdapter adapter;
    int colorIndex;

    CircleImageView avatar;
    TextView replyButton;
    TextView nameView;
    TextView ratingView;
    TextView timeView;
    TextView contentView;
    
    public CommentViewHolder2(CommentListAdapter adapter) {
    	this.adapter = adapter;
    	this.colorIndex = -1;
    }
}
