/*
 * Caches the views of one feedback row so that FeedBackListAdapter can refill a recycled row,
 * stored with setTag, without calling findViewById again.
 */
package com.dorvilin.cyjx.market.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.view.widget.CircleImageView;

final class FeedBackViewHolder {
    ImageView statusIcon;
    TextView contentText;
    ImageView failIcon;
    TextView timeText;
    CircleImageView avatarView;
    TextView statusText;
    final FeedBackListAdapter owner;

    FeedBackViewHolder(FeedBackListAdapter activity) {
        this.owner = activity;
    }
}
