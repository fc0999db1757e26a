/*
 * Builds and binds one comment row of a subject's comment list, with the chain of quoted parent
 * comments above it, and handles avatar, like and reply clicks. createView inflates the row and a
 * separate "more" footer. setReviewMap and updateFloor must be called before bindData and before
 * any clicks: bindData looks every comment id up in the map, and the reply click sends the topic
 * id that updateFloor sets. Liking is spread over helper classes: onClick sets likePending and
 * starts the animation, PraiseAnimationListener raises the count, and PraiseCallback or
 * PraiseFailRunnable clears likePending and, on failure, undoes the change.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.ReviewRequest;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.CommentIdsBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectReviewBean;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ExpressionUtils;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.AllCommentActivity;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

import java.util.Map;

/**
 * 评论Holder
 */
public final class CommentHolder extends BaseHolder implements View.OnClickListener {
    /**
     * Set while a like request is in flight so that repeated taps are refused;
     * PraiseCallback.onSuccess or PraiseFailRunnable clears it.
     */
    boolean likePending;
    /**
     * The comment shown in this row, which is the last id of the bound levels path; the praise
     * helper classes read and change it.
     */
    SubjectReviewBean currentReview;
    private View itemView;
    /**
     * Review beans keyed by comment id string. This must be set before bindData, because every id
     * in the levels path is looked up here.
     */
    private Map<String, SubjectReviewBean> reviewMap;
    private Context context;
    private LinearLayout headerContainer;
    private RelativeLayout replyContainer;
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView deviceView;
    private TextView contentView;
    private TextView timeView;
    private View likeContainer;
    TextView likeCountView;
    ImageView likeIcon;
    TextView likeAnimView;
    private TextView floorView;
    private LinearLayout levelsContainer;
    /**
     * Topic id from the latest updateFloor call, sent when the reply area or the more footer is
     * tapped; it stays 0 until updateFloor runs.
     */
    private int topicId;
    /**
     * Footer that links to the full comment list. It is created once and re-added among the quoted
     * levels when the chain is too long to show in full.
     */
    private View moreView;

    public void setReviewMap(Map<String, SubjectReviewBean> reviewMap) {
        this.reviewMap = reviewMap;
    }

    public CommentHolder(Context context) {
        this.context = context;
    }

    @Override
    protected View createView() {
        itemView = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_subject_detail_reply, null);
        headerContainer = (LinearLayout) itemView.findViewById(R.id.header_container);
        replyContainer = (RelativeLayout) itemView.findViewById(R.id.reply_container);
        avatarView = (ImageView) itemView.findViewById(R.id.sdr_avatar);
        nicknameView = (TextView) itemView.findViewById(R.id.sdr_nickname);
        deviceView = (TextView) itemView.findViewById(R.id.sdr_device);
        contentView = (TextView) itemView.findViewById(R.id.sdr_content);
        timeView = (TextView) itemView.findViewById(R.id.sdr_time);
        likeContainer = itemView.findViewById(R.id.like_container);
        likeCountView = (TextView) itemView.findViewById(R.id.like_count);
        likeIcon = (ImageView) itemView.findViewById(R.id.like_icon);
        likeAnimView = (TextView) itemView.findViewById(R.id.like_anim);
        floorView = (TextView) itemView.findViewById(R.id.reply_floor);
        levelsContainer = (LinearLayout) itemView.findViewById(R.id.sdr_pre_comment);

        // The footer is inflated on its own rather than taken from the row layout, so bindData can
        // place it among the quoted comment views.
        moreView = View.inflate(UIUtils.getContext(),
                R.layout.layout_subject_review_footer, null);
        moreView.setOnClickListener(this);
        return itemView;
    }

    /**
     * 更新楼层数和头部
     *
     * @param index      当前的位置
     * @param floorCount 总楼层数
     */
    public void updateFloor(int index, int floorCount, int topicId) {
        this.topicId = topicId;
        // Only the row at index 0 shows the header; a layout without the header container is
        // allowed, hence the null check.
        if (headerContainer != null) {
            headerContainer.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        }
        // Floors count down: with floorCount 10, index 0 is labelled floor 10 and index 9 floor 1.
        floorView.setText((floorCount - index) + "楼");
    }

    @Override
    protected void bindData(Object data) {
        // 详细评论视图的数据绑定
        final CommentIdsBean bean = (CommentIdsBean) data;
        // levels is a slash-separated path of comment ids. The last id is this comment and the
        // earlier ids are the comments it quotes, in order; a single id means there are no quotes,
        // so the container is hidden.
        String[] commentids = bean.levels.split("/");
        // 动态载入从属的评论列表
        levelsContainer.setVisibility(commentids.length < 2 ? View.GONE : View.VISIBLE);
        if (commentids.length > 1) {
            // 更新根评论以外的数据
            levelsContainer.removeAllViews();
            // When the path holds fewer ids than bean.count, the chain is shortened to the first
            // two quotes, then the more footer, then the last quote at level count - 2. For
            // "a/b/c/d" with count 6, this shows a at 0, b at 1, the footer, then c at level 4.
            if (commentids.length < bean.count) {
                levelsContainer.addView(buildLevelView(reviewMap.get(commentids[0]), 0));
                levelsContainer.addView(buildLevelView(reviewMap.get(commentids[1]), 1));
                levelsContainer.addView(moreView);
                levelsContainer.addView(buildLevelView(reviewMap.get(commentids[commentids.length - 2]), bean.count - 2));
            } else {
                // Full chain: every id except the last, at levels counting up from 0; for "a/b/c"
                // this shows a at 0 and b at 1.
                for (int ci = 0; ci < commentids.length - 1; ci++) {
                    SubjectReviewBean b = reviewMap.get(commentids[ci]);
                    levelsContainer.addView(buildLevelView(b, ci));
                }
            }
        }

        // 评论视图的数据绑定
        int length = commentids.length;
        currentReview = reviewMap.get(commentids[length - 1]);

        // For a user who is not logged in, the praised flag comes from the locally kept
        // favourCommentIds set instead of the bound data.
        if (!UserAccount.getInstance().loggedIn) {
            if (UserAccount.getInstance().favourCommentIds.contains(currentReview.id)) {
                currentReview.praised = true;
            } else {
                currentReview.praised = false;
            }
        }
        deviceView.setText("(" + currentReview.devicemodel + ")");
        likeCountView.setText(currentReview.praisecount + "");

        // Emoji images are sized at 1.2 times the content text size, e.g. 30 px for 25 px text.
        int textSize = (int) (contentView.getTextSize() * 1.2);
        contentView.setText(ExpressionUtils.getInstance().replaceEmoji(currentReview.content, textSize));
        // Without a user info nickname, the row falls back to the bundled default avatar and the
        // plain username field.
        if (currentReview.userinfo == null || TextUtils.isEmpty(currentReview.userinfo.nickname)) {
            UMImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_avatar_smarket3x, avatarView, UMImageLoader.getRoundedOptions());
            nicknameView.setText(currentReview.username);
        } else {
            UMImageLoader.getInstance().displayImage(currentReview.userinfo.avatar, avatarView, UMImageLoader.getRoundedOptions());
            nicknameView.setText(currentReview.userinfo.nickname);
        }
        if (!UserAccount.getInstance().loggedIn) {
            currentReview.praised = UserAccount.getInstance().favourCommentIds.contains(currentReview.id);
        }
        // Both branches set the icon and the count colour, so a reused row never keeps the
        // previous comment's praised look.
        if (currentReview.praised) {
            likeIcon.setImageResource(R.drawable.reply_like_pressed);
            likeCountView.setTextColor(UIUtils.getColor(R.color.theme_red));
        } else {
            likeIcon.setImageResource(R.drawable.reply_like_normal);
            likeCountView.setTextColor(UIUtils.getColor(R.color.reply_count));
        }
        // date is in seconds. days is the elapsed time rounded up to whole days, minus 2, so only
        // comments older than two days get an absolute "MM/dd kk:mm" stamp: 2.5 days gives ceil 3
        // - 2 = 1 and a date, while 1.5 days gives 0 and relative text.
        long time = System.currentTimeMillis() - currentReview.date * 1000L;
        long days = (long) Math.ceil(time / 24 / 60 / 60 / 1000f) - 2;
        if (days > 0) {
            timeView.setText(DateFormat.format("MM/dd kk:mm", currentReview.date * 1000L));
        } else {
            timeView.setText(UIUtils.formatTimeAgo(currentReview.date));
        }

        // Stops any like animation left over from an earlier bind, so the animation view starts
        // hidden.
        likeAnimView.clearAnimation();
        likeAnimView.setVisibility(View.INVISIBLE);
        // All three listeners route to onClick, which tells the views apart by identity.
        avatarView.setOnClickListener(this);
        likeContainer.setOnClickListener(this);
        replyContainer.setOnClickListener(this);
    }

    /**
     * Each quoted comment gets a fresh SubjectReviewHolder bound with its nesting level; only its
     * view is kept.
     */
    private static View buildLevelView(SubjectReviewBean bean, int level) {
        SubjectReviewHolder holder = new SubjectReviewHolder();
        holder.bind(bean, level);
        return holder.getView();
    }

    @Override
    public void onClick(View v) {
        if (v == avatarView || v == nicknameView) {
            // Only a positive uid opens the profile; missing user info or a non-positive uid gets
            // a toast instead.
            if (currentReview.userinfo != null && currentReview.userinfo.uid > 0) {
                Intent intent = new Intent(context, PersonalActivity.class);
                intent.putExtra("num", 0);
                intent.putExtra("fromuid", currentReview.userinfo.uid);
                intent.putExtra("type", 1);
                intent.putExtra("fragmentNum", 1);
                context.startActivity(intent);
            } else {
                ToastUtils.show(UIUtils.getContext(), UIUtils.getResources().getString(R.string.visitor_cannot_click), true, UIUtils.dpToPx(60));
            }
        } else if (v == likeContainer) {
            // 游客登陆确认框
            if (!UserAccount.getInstance().loggedIn) {
                // Likes need a real login, so a guest is sent to the tourist login flow and
                // nothing else changes.
                TouristLoginHelper.launchTouristLogin();
            } else {
                if (likePending) {
                    ToastUtils.show(UIUtils.getContext(), "客官,您点的太快了,请休息一下!", true, AndroidUtil.dpToPx(UIUtils.getContext(), 10.0F));
                } else {
                    // An already praised comment is not sent again; the pressed look is reapplied
                    // in case it was lost.
                    if (currentReview.praised) {
                        ToastUtils.show(UIUtils.getContext(), "您已经点赞过了", true, UIUtils.dpToPx(50));
                        likePending = false;
                        likeIcon.setImageResource(R.drawable.reply_like_pressed);
                        likeCountView.setTextColor(UIUtils.getColor(R.color.theme_red));
                    } else {
                        // The flag is set before the request so that a second tap during the round
                        // trip is rejected. The count itself is raised by PraiseAnimationListener
                        // when the animation starts, not here.
                        likePending = true;
                        likeIcon.setImageResource(R.drawable.reply_like_pressed);
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.like);
                        Animation shineAnim = AnimationUtils.loadAnimation(context, R.anim.shine);
                        animation.setAnimationListener(new PraiseAnimationListener(this));
                        likeAnimView.startAnimation(animation);
                        likeIcon.startAnimation(shineAnim);
                        // 提交点赞请求
                        if (!UserAccount.getInstance().loggedIn) {
                            UserAccount.getInstance().favourCommentIds.add(currentReview.id);
                            currentReview.praised = true;
                        }
                        // The request carries the comment id, uid and access key; PraiseCallback
                        // reports the outcome back into this holder.
                        new ReviewRequest().requestReview(currentReview.id, UserAccount.getInstance().uid, UserAccount.getInstance().accessKey, new PraiseCallback(this));
                    }
                }

            }
        } else if (v == replyContainer || v == moreView) {
            // 打开AllCommentActivity
            Intent intent = new Intent(UIUtils.getContext(), AllCommentActivity.class);
            // topicId comes from updateFloor. The new-task flag is needed because the start goes
            // through a context that may not be an Activity.
            intent.putExtra("topicid", topicId);
            intent.putExtra("type", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intent);
        }
    }

}
