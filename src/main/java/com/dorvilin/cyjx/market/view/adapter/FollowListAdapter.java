/*
 * Backs a list of followed users or fans. Each row shows an avatar, nickname, counts and
 * signature, plus a follow button whose label, icon and color follow the row's relStatus. One
 * follow listener and one row listener are shared by every row and find their row through view
 * tags. As a DialogImp the adapter supplies the unfollow dialog's title and message and sends the
 * unfollow request in onConfirm. selectedPosition and pending are shared state:
 * FollowClickListener writes them, and the follow and unfollow callbacks read or clear them.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.MessageApi2;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.UserAttention;
import com.dorvilin.cyjx.market.util.idialog.DialogImp;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

import java.util.List;

/**
 * 关注粉丝列表适配器
 */
public final class FollowListAdapter extends BaseAdapter implements DialogImp {
    /**
     * These are single instances reused by every row, so they must take the row from the clicked
     * view's tag rather than hold per-row data.
     */
    public FollowClickListener followListener = new FollowClickListener(this);
    public UserClickListener itemClickListener = new UserClickListener(this);
    // 当前选中item的位置
    protected int selectedPosition = -1;
    // 图片加载
    private UMImageLoader imageLoader = UMImageLoader.getInstance();
    /**
     * Avatars show the default icon while loading, for empty URLs and on failure. They are cached
     * in memory and on disk and decoded as RGB_565, which uses two bytes per pixel instead of four
     * for ARGB_8888.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_default).showImageForEmptyUri(R.drawable.ic_default)
            .showImageOnFail(R.drawable.ic_default).cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

    /**
     * The click listeners and callbacks use this context to start activities and show toasts;
     * every position, including selectedPosition, indexes into items.
     */
    Context context;
    List<UserAttention> items;
    /**
     * 异步请求中... 请等待
     */
    boolean pending;

    /**
     * 构造方法
     *
     * @param context 上下文环境
     * @param items   数据列表
     */
    public FollowListAdapter(Context context, List<UserAttention> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        UserAttention item = items.get(position);
        UserItemHolder holder;
        // Standard view recycling: a row is inflated only when no recycled view is offered, and
        // its UserItemHolder is stored in the tag for reuse.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                    R.layout.item_user, null);
            holder = new UserItemHolder(this, convertView);
            // 将 holder 绑定到 convertView上
            convertView.setTag(holder);
        } else {
            holder = (UserItemHolder) convertView.getTag();
        }
        // A recycled view whose tag holds no holder is returned without binding.
        if (holder == null) {
            return convertView;
        }
        // 头像
        imageLoader.displayImage(item.avatarUrl, holder.avatar,
                displayOptions);
        // 自己不显示关注按钮
        if (item.uid == UserAccount.getInstance().uid) {
            // INVISIBLE keeps the button's layout space, unlike GONE; the container's position tag
            // is not updated for this row.
            holder.container.setVisibility(View.INVISIBLE);
        } else {
            holder.container.setVisibility(View.VISIBLE);
            // FollowClickListener reads this tag as the row index.
            holder.container.setTag(position);
        }
        // 关系状态
        int state = item.relStatus;
        // Every branch below reassigns the color. Followed (1) and mutual (3) rows are gray, and
        // any other status, such as 0 or 2, shows the blue follow label.
        int color = Color.parseColor("#737373");
        String titleText;
        int drawableId;

        switch (state) {
            case 1:
                titleText = "已关注";
                drawableId = R.drawable.friends_icon_focuson;
                color = Color.parseColor("#737373");
                break;
            case 3:
                titleText = "互粉";
                drawableId = R.drawable.friends_icon_foucssingle;
                color = Color.parseColor("#737373");
                break;
            default:
                titleText = "关注";
                drawableId = R.drawable.friends_icon_focuseach;
                color = Color.parseColor("#3077e3");
                break;
        }

        holder.arrowIcon.setImageResource(drawableId);
        holder.titleView.setText(titleText);
        holder.titleView.setTextColor(color);
        // 关注按钮
        holder.container.setOnClickListener(followListener);

        // 昵称
        holder.nameView.setText(item.nickName);
        // 关注数 粉丝数
        holder.followView.setText("关注:" + item.attentionCount);
        holder.countView.setText("粉丝:" + item.followerCount);
        // 软件数
        if (item.type > 0) {
            holder.levelView.setVisibility(View.GONE);
            // 类型标签
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.levelView.setVisibility(View.VISIBLE);
            holder.levelView.setText("软件:" + item.appCount);
            holder.badge.setVisibility(View.GONE);
        }
        // 签名
        holder.timeView.setText(item.signature);
        // userid
        holder.userId = item.uid;
        // type
        holder.type = item.type;
        // 整行
        convertView.setOnClickListener(itemClickListener);
        return convertView;
    }

    @Override
    public final void onCancel() {
    }

    /**
     * 取消关注
     */
    @Override
    public final void onConfirm() {
        // Sends the unfollow request for the row that FollowClickListener stored in
        // selectedPosition; UnfollowCallback updates that row when the request finishes.
        if (selectedPosition < items.size()) {

            // 发送请求取消关注
            UserAccount userAccount = UserAccount.getInstance();
            UserAttention item = items.get(selectedPosition);
            MessageApi2.sendFriendResponse(userAccount.uid, item.uid,
                    userAccount.accessKey, new UnfollowCallback(this));
        }
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final String getTitle() {
        return "提醒";
    }

    @Override
    public final String getMessage() {
        return "\t您确定要取消关注对方？\t";
    }

    /**
     * 刷新列表数据
     */
    public final void updateItems(List<UserAttention> objects) {
        // The list reference is replaced rather than copied, so the caller's later changes to
        // objects appear on the next redraw.
        this.items = objects;
        notifyDataSetChanged();
    }
}
