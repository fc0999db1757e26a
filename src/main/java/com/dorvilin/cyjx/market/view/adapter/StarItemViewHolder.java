/*
 * Plain field holder for the views of one dynamic feed row. StarShareClickListener and
 * ShareResultCallback reach its praise and transfer-count views to update the row in place after
 * taps and shares.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 动态 ViewHolder
 */
final class StarItemViewHolder {
    TextView nickname;
    // 点赞/评论/转发 水平容器
    LinearLayout commentContainer, praiseContainer;
    ImageView avatar, image;
    TextView time, content;
    TextView commentCount, transferCount;
    ImageView praiseIcon; // 点赞
    /**
     * praiseBadge is shown and animated on a praise tap, and praiseCount displays
     * summary.praisedcnt.
     */
    TextView praiseCount, praiseBadge; // 点赞效果
    ImageView shareIcon; // 转发
    LinearLayout imageContainer; // 图片的容器
    ImageView actionIcon; // 展开
    android.view.View menuView, dividerLine;
    View bottomBar, divider;

    ImageView moreIcon;
    final StarAreaAdapter adapter;

    /**
     * Created by StarAreaAdapter for each inflated row.
     */
    StarItemViewHolder(StarAreaAdapter adapter) {
        this.adapter = adapter;
    }
}
