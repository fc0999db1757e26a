/*
 * Holds the expand row's button and the loading view that LoadMoreClickListener shows while
 * replies are fetched and the load tasks hide again.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.holder.EmptyHolder;

final class ExpandViewHolder extends EmptyHolder {
    final CommentListAdapter2 adapter;
    View expandButton;
    View loadingView;

    public ExpandViewHolder(CommentListAdapter2 commentListAdapter2, View view) {
        this.adapter = commentListAdapter2;
        this.expandButton = view.findViewById(R.id.expand);
        this.loadingView = view.findViewById(R.id.loading);
    }
}
