package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarAreaListSummary;

/**
 * 动态 ListView Item ViewHolder
 */
final class MoodItemViewHolder {

    /**
     * The row's data. It is not final, so a recycled holder can be rebound to another row.
     */
    StarAreaListSummary summary;
    // 背景图片
    View background;
    // 头像
    ImageView avatar;
    // 背景图片布局父容器
    RelativeLayout infoLayout;
    // 昵称
    TextView nickname;
    // 时间
    TextView time;
    // 内容
    TextView content;
    // 提示
    TextView hintText;
    // item image
    ImageView image;
    // 图标
    ImageView moreIcon;
    // 下载按钮
    Button actionButton;
    // image 标题
    TextView titleText;
    // 分割线
    View leftDivider;
    // image 日期
    TextView subtitleText;
    // 底部栏
    View bottomBar;
    // 底部 操作栏 徽标
    ImageView badgeIcon;
    // 底部 操作栏 tab
    TextView
            replyText, // 回复
            likeText, // 点赞
            viewText, // 查看
            transferCount, // 转发数
            statusText, // 状态
            tagText; // 标签
    // 点赞
    View praiseBadge;

    /**
     * The owning adapter is fixed at construction.
     */
    final StarAreaAdapter adapter;

    /**
     * Created by StarAreaAdapter for each inflated row.
     */
    MoodItemViewHolder(StarAreaAdapter adapter) {
        this.adapter = adapter;
    }
}
