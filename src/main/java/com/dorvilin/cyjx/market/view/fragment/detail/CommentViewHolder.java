/*
 * Caches the views of one comments_item row, looked up by id once when the row is inflated, so
 * CommentsAdapter can rebind a recycled row without searching again.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

final class CommentViewHolder {
    final CommentsFragment fragment;
    TextView version;
    TextView time;
    RatingBar ratingBar;
    TextView content;
    TextView tag;
    TextView devices;
    View likeLayout;
    View replyLayout;
    ImageView likeIcon;
    TextView likeCount;
    TextView userName;
    /**
     * The text that CommentLikeClickListener animates and LikeAnimationListener shows and hides.
     */
    TextView floatHint;
    TextView replyCount;

    /**
     * An id absent from the inflated layout leaves its field null; the adapter stores the holder
     * with setTag and casts getTag() back to this type.
     */
    public CommentViewHolder(CommentsFragment fragment, View view) {
        this.fragment = fragment;
        this.userName = (TextView) view.findViewById(R.id.nick);
        this.time = (TextView) view.findViewById(R.id.tv_time);
        this.version = (TextView) view.findViewById(R.id.tv_version);
        this.content = (TextView) view.findViewById(R.id.comment);
        this.devices = (TextView) view.findViewById(R.id.device);
        this.ratingBar = (RatingBar) view.findViewById(R.id.app_stars);
        this.tag = (TextView) view.findViewById(R.id.comment_tag);
        this.likeLayout = view.findViewById(R.id.like_layout);
        this.replyLayout = view.findViewById(R.id.reply_layout);
        this.likeIcon = (ImageView) view.findViewById(R.id.like_icon);
        this.likeCount = (TextView) view.findViewById(R.id.like_count);
        this.floatHint = (TextView) view.findViewById(R.id.float_hint);
        this.replyCount = (TextView) view.findViewById(R.id.reply_count);
    }
}
