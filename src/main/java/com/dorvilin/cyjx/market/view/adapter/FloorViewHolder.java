/*
 * Caches a footer row's root, floor label and content text from list_item_loft2; the root is the
 * tap target that FloorClickListener checks for.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.holder.EmptyHolder;

final class FloorViewHolder extends EmptyHolder {
    final CommentListAdapter2 adapter;
    TextView contentText;
    TextView floorText;
    View root;

    public FloorViewHolder(CommentListAdapter2 commentListAdapter2, View view) {
        this.adapter = commentListAdapter2;
        this.root = view.findViewById(R.id.root);
        this.floorText = (TextView) view.findViewById(R.id.lou);
        this.contentText = (TextView) view.findViewById(R.id.content);
    }
}
