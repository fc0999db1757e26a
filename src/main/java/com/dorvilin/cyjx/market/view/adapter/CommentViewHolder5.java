/*
 * Caches the views of a thread's header row from list_item_top_comment so that getView can rebind
 * a recycled row without looking them up again; likeIcon, likeCountText and likeAnimView are the
 * views that onLikeClick and LikeAnimationListener3 change.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.holder.EmptyHolder;

final class CommentViewHolder5 extends EmptyHolder {
    final CommentListAdapter2 adapter;
    ImageView avatar;
    ImageView likeIcon;
    /**
     * Played as the like animation, shown when it starts and hidden when it ends.
     */
    TextView likeAnimView;
    TextView likeCountText;
    View likeArea;
    TextView nameText;
    View root;
    TextView timeText;

    public CommentViewHolder5(CommentListAdapter2 commentListAdapter2, View view) {
        this.adapter = commentListAdapter2;
        this.root = view.findViewById(R.id.root);
        this.avatar = (ImageView) view.findViewById(R.id.avatar);
        this.nameText = (TextView) view.findViewById(R.id.name);
        this.timeText = (TextView) view.findViewById(R.id.created_at);
        this.likeArea = view.findViewById(R.id.like_action);
        this.likeIcon = (ImageView) view.findViewById(R.id.like);
        this.likeCountText = (TextView) view.findViewById(R.id.like_count);
        this.likeAnimView = (TextView) view.findViewById(R.id.like_anim);
    }
}
