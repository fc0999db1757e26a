/*
 * Caches the six child views of one comment row, looked up once by id when CommentAdapter inflates
 * the row, so later binds reuse them without searching the view tree.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;

final class CommentViewHolder4
{
    final CommentAdapter adapter;
    CircleImageView avatar;
    TextView nameView;
    TextView timeView;
    TextView contentView;
    TextView replyView;
    TextView floorView;
    public CommentViewHolder4(final CommentAdapter adapter,View view){
    	this.adapter = adapter;
    	
    	// The ids must exist in the topic_comment_item layout that CommentAdapter inflates. A
    	// missing id leaves its field null.
    	avatar = (CircleImageView) view.findViewById(R.id.comment_head);
		nameView = (TextView) view.findViewById(R.id.comment_name);
		contentView = (TextView) view.findViewById(R.id.comment_content);
		timeView = (TextView) view.findViewById(R.id.comment_time);
		replyView = (TextView) view.findViewById(R.id.comment_reply);
		floorView = (TextView) view.findViewById(R.id.comment_floor);
    }
}
