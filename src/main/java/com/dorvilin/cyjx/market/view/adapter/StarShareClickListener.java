/*
 * Per-row click handler for the comment, praise and share controls of a dynamic feed row, choosing
 * the action by the clicked view's id. A comment tap notifies the adapter's commentListener and
 * opens the detail screen for a result. A praise tap sends a request and updates the summary, the
 * praised flag and the row's views at once. A share tap hands a share summary to the adapter's
 * shareHelper, whose callback later bumps the transfer count.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.request.BusinessRequest;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarAreaListSummary;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareMoodSummary;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.StarShareDetailActivity;

/**
 * 评论/点赞/转发 事件处理
 */
final class StarShareClickListener implements View.OnClickListener {

    /**
     * Adapter 对象
     */
    final StarAreaAdapter adapter;

    /**
     * 摘要信息
     */
    final StarAreaListSummary summary;

    /**
     * item 当前位置
     */
    final int position;

    /**
     * ViewHolder
     */
    final StarItemViewHolder holder;

    /**
     * 当前行是否已点赞
     */
    boolean praised;

    StarShareClickListener(StarAreaAdapter adapter, StarAreaListSummary summary, int position, StarItemViewHolder holder) {
        this.adapter = adapter;
        this.summary = summary;
        this.position = position;
        this.holder = holder;
        // The flag starts from the model, so a row that is already praised cannot be praised again
        // through this listener.
        this.praised = summary.praised;
    }

    @Override
    public final void onClick(View view) {

        if (R.id.view_comment_container == view.getId()) {
            // 评论
            if (adapter.commentListener != null) {
                adapter.commentListener.onPositionSelected(position);
            }
            int uid = summary.userinfo.uid;
            int id = summary.id;
            int type = summary.userinfo.type;
            // The first image URL is passed when the list is non-empty; a null or empty list
            // passes null.
            String headPicUrl = (null != summary.imglist && 0 != summary.imglist.length) ? summary.imglist[0] : null;
            // The screen is started for a result with request code 1, so adapter.context must be
            // an Activity or the cast throws ClassCastException.
            Intent intent = new Intent();
            intent.setClass(adapter.context, StarShareDetailActivity.class);
            intent.putExtra("picurl", headPicUrl);
            intent.putExtra("uid", uid);
            intent.putExtra("msgid", id);
            intent.putExtra("type", type);
            intent.putExtra("action", "comment");
            ((Activity) adapter.context).startActivityForResult(intent, 1);

        } else if (R.id.view_praise_container == view.getId()) {

            // 点赞
            if (null == adapter.praiseService) {
                // The request object is created on first use and kept on the adapter, so all rows
                // share it.
                adapter.praiseService = new BusinessRequest();
            }

            // Only the first praise on a row does anything; later taps fall through.
            if (!praised) {
                if (!UserAccount.getInstance().loggedIn) {
                    // Without login the praised id is remembered locally and the request goes
                    // through sendByType; with login the request carries the uid and access key.
                    UserAccount.getInstance().favourDynamicIds.add(summary.id);
                    adapter.praiseService.sendByType(summary.id, 5, new PraiseSuccessCallback(this));
                } else {
                    adapter.praiseService.send(summary.id, UserAccount.getInstance().uid, 5, UserAccount.getInstance().accessKey,
                            new PraiseNoopCallback(this));
                }
                // Model and flag are updated before any response arrives, and a failed request
                // does not undo them.
                summary.praised = true;
                praised = true;

                holder.praiseBadge.setVisibility(View.VISIBLE);
                // 点赞放大的动画
                Animation zoomOutIn = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.anim_zommoutin);
                zoomOutIn.setAnimationListener(new PraiseBadgeAnimationListener(this));

                // tab点赞 的 动画
                Animation rotation = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.anim_praise_tab);
                holder.praiseBadge.startAnimation(zoomOutIn);
                holder.praiseIcon.startAnimation(rotation);
                // The count line uses praisedcnt += 1, which updates the model and yields the new
                // value for display, e.g. 7 shows as "8".
                holder.praiseIcon.setImageResource(R.drawable.dynamic_icon_praise_highlight);

                // 显示赞同数量的改变
                holder.praiseCount.setText(String.valueOf(summary.praisedcnt += 1));
                holder.praiseCount.setTextColor(Color.parseColor("#3077e3"));
            }

        } else if (R.id.btn_has_share == view.getId()) {
            // 转发
            StarShareMoodSummary moodSummary = new StarShareMoodSummary();
            moodSummary.starName = summary.userinfo.nickname;

            // The thumbnail is the first image when there is one; otherwise thumb keeps its
            // default.
            if (null != summary.imglist && 0 != summary.imglist.length) {
                moodSummary.thumb  = summary.imglist[0];
            }

            moodSummary.moodContext = summary.title;
            moodSummary.url = AppConfig.http("https://www.appmarket.example") + "/";
            moodSummary.msgid = summary.id;

            // Passing the StarItemViewHolder selects the item-holder path, so a completed share
            // increments transferredcnt and updates this row's count.
            adapter.shareHelper.share(adapter.context, moodSummary,
                    new ShareResultCallback(adapter, adapter.context, holder, summary));

        }
    }
}
