/*
 * Caches the views of one comment reply row, looked up once from the inflated row so a recycled
 * row can be rebound without searching again; owner links back to the adapter that created it.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.holder.EmptyHolder;

final class CommentViewHolder extends EmptyHolder {
    
    final CommentListAdapter2 owner;
    View actionView, container, root;
    TextView nameView, contentView, timeView, floorView, countView;

    /**
     * Every lookup runs against the given view; an id absent from that layout leaves its field
     * null, since a cast of null passes through.
     */
    public CommentViewHolder(CommentListAdapter2 owner, View view) {
        this.owner = owner;
        container = view.findViewById(R.id.reply_container);
        // The row's root is the reply container itself, so a tap on the row opens the reply.
        root = container;
        nameView = (TextView) view.findViewById(R.id.activity_short_user_name);
        contentView = (TextView) view.findViewById(R.id.reply_comment_content);
        timeView = (TextView) view.findViewById(R.id.reply_comment_time);
        floorView = (TextView) view.findViewById(R.id.reply_comment_floor);
        countView = (TextView) view.findViewById(R.id.reply_comment_count);
        actionView = view.findViewById(R.id.comment_user_reply_pen);
    }
}
