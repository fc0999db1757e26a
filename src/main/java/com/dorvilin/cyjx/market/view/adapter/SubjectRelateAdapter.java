/*
 * Builds comment cards for related replies, at most three whatever the size of items. Each
 * CommentId's levels path is resolved through subjectMap: getView fills the card from the last id
 * and up to three quoted reply rows from earlier ids. The item's count sets how many of those rows
 * are visible. The card, avatar, name, reply button and placeholders share one RowClickListener
 * per bind. Likes go through likeItem, which is gated by isLiking, a flag that LikeCallback clears
 * when a request returns.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.AppApi;
import com.dorvilin.cyjx.market.service.request.BusinessRequest;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AppDetailComment;
import com.dorvilin.cyjx.market.service.model.CommentId;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ExpressionUtils;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.customview.SubjectRelateListView;

import java.util.List;
import java.util.Map;

/**
 * Each item's levels is a '/'-separated id list: the last id is the card's own comment, and
 * earlier ids fill the quoted reply rows in order.
 */
public final class SubjectRelateAdapter extends BaseAdapter {

    /**
     * Highest floor number. The card at position p is labelled floorCount - p, so the first card
     * shows the highest floor.
     */
    private int floorCount;
    private BusinessRequest relateService;
    /**
     * Comment entries in display order; only the first three are ever shown.
     */
    private List<CommentId> items;
    /**
     * Resolves every id of a shown levels path to its comment; the lookups below read fields of
     * the result directly, so each such id must be present.
     */
    private Map<String, AppDetailComment> subjectMap;
    Context context;
    private SubjectRelateListView relateListView;
    int selectedPosition;
    /**
     * True while a like is being handled; likeItem refuses further likes until it is cleared here
     * or by LikeCallback.
     */
    boolean isLiking = false;

    /**
     * Keeps the caller's map and list by reference, so changes the caller makes to them show on
     * the next getView. context serves inflation, animations, toasts and starting the profile
     * activity.
     */
    public SubjectRelateAdapter(Context context, Map<String, AppDetailComment> subjectMap, List<CommentId> items, SubjectRelateListView listView) {
        this.context = context;
        this.subjectMap = subjectMap;
        this.items = items;
        relateService = new BusinessRequest();
        this.relateListView = listView;
    }

    /**
     * Set this before the list draws, because the floor labels come from it; the default of zero
     * gives labels "0楼", "-1楼", and so on.
     */
    public final void setFloorCount(int floorCount) {
        this.floorCount = floorCount;
    }

    public final void setAppId(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public final int getCount() {
        // Caps the number of cards at three: five items give 3, and two items give 2.
        return items.size() < 3 ? items.size() : 3;
    }

    @Override
    public final Object getItem(int position) {
        // Returns null for every position, just as getItemId returns 0; row data is read from
        // items and subjectMap directly.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder holder;
        String[] splitedArray;
        AppDetailComment comment;
        AppDetailComment source;
        // A recycled card keeps its CardViewHolder in the view tag, so each field set below
        // overwrites what the previous item showed.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.subject_item_replcard, null);
            holder = new CardViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();

        }
        splitedArray = items.get(position).levels.split("/");
        // A single-id path such as "c" splits to length one, so the card shows c and no quoted row
        // is filled.
        comment = subjectMap.get(splitedArray[splitedArray.length - 1]);
        UMImageLoader.getInstance().displayImage(comment.userInfo != null ? comment.userInfo.avatar : null, holder.avatarView, UMImageLoader.getRoundedOptions());
        String name;
        // The attached user's nickname wins; with no user, or a null or empty nickname, authorName
        // is shown.
        name = comment.userInfo != null ? comment.userInfo.nickname : null;
        if (TextUtils.isEmpty(name)) {
            name = comment.authorName;
        }
        holder.nameView.setText(name);
        holder.timeView.setText(AndroidUtil.formatRelativeTime(comment.date));
        // replaceEmoji receives 1.2 times the text size as an int, so 30 px text passes 36.
        holder.contentView.setText(ExpressionUtils.getInstance().replaceEmoji(comment.content, (int) (holder.contentView.getTextSize() * 1.2)));
        holder.likeCountView.setText(comment.praiseCount + "");
        if (comment.praised) {
            holder.likeIcon.setImageResource(R.drawable.subject_like);
        } else {
            holder.likeIcon.setImageResource(R.drawable.subject_unlike);
        }
        // For example, floorCount 12 gives "12楼" at position 0 and "10楼" at position 2.
        holder.floorView.setText((floorCount - position) + "楼");
        items.get(position).levels.split("/");
        // count sets how many quoted rows are visible: 1 shows none, 2 to 4 show count - 1 rows,
        // and any other value, 0 included, shows all three rows plus moreView.
        switch (items.get(position).count) {
            case 1:
                holder.replyRows[0].setVisibility(View.GONE);
                holder.replyRows[1].setVisibility(View.GONE);
                holder.replyRows[2].setVisibility(View.GONE);
                holder.moreView.setVisibility(View.GONE);
                break;
            case 2:
                holder.replyRows[0].setVisibility(View.VISIBLE);
                holder.replyRows[1].setVisibility(View.GONE);
                holder.replyRows[2].setVisibility(View.GONE);
                holder.moreView.setVisibility(View.GONE);
                break;
            case 3:
                holder.replyRows[0].setVisibility(View.VISIBLE);
                holder.replyRows[1].setVisibility(View.VISIBLE);
                holder.replyRows[2].setVisibility(View.GONE);
                holder.moreView.setVisibility(View.GONE);
                break;
            case 4:
                holder.replyRows[0].setVisibility(View.VISIBLE);
                holder.replyRows[1].setVisibility(View.VISIBLE);
                holder.replyRows[2].setVisibility(View.VISIBLE);
                holder.moreView.setVisibility(View.GONE);
                break;
            default:
                holder.replyRows[0].setVisibility(View.VISIBLE);
                holder.replyRows[1].setVisibility(View.VISIBLE);
                holder.replyRows[2].setVisibility(View.VISIBLE);
                holder.moreView.setVisibility(View.VISIBLE);
                break;

        }
        splitedArray = items.get(position).levels.split("/");
        // fills the reply rows from the third one down to the first
        switch (splitedArray.length) {
            case 1:
                break;
            // A length of four or more lands here and falls through, filling row 2 from id[2], row
            // 1 from id[1] and row 0 from id[0], with labels 3, 2 and 1. For example, "a/b/c/d"
            // shows a, b and c, while d is the card itself.
            default:
                source = subjectMap.get(splitedArray[2]);
                if (source.userInfo != null && !TextUtils.isEmpty(source.userInfo.nickname)) {
                    holder.replyNameViews[2].setText(source.userInfo.nickname);
                } else {
                    holder.replyNameViews[2].setText(source.authorName);
                }
                holder.replyTimeViews[2].setText(AndroidUtil.formatRelativeTime(source.date));
                holder.replyFloorViews[2].setText("3");
                holder.replyContentViews[2].setText(ExpressionUtils.getInstance().replaceEmoji(source.content, (int) (holder.replyContentViews[2].getTextSize() * 1.2)));
                // Each filled row hides its own placeholder through hideItem.
                hideItem(holder, 2);
                // no break
            case 3:
                // A length of three starts here and fills rows 1 and 0; a length of two fills only
                // row 0.
                source = subjectMap.get(splitedArray[1]);
                if (source.userInfo != null && !TextUtils.isEmpty(source.userInfo.nickname)) {
                    holder.replyNameViews[1].setText(source.userInfo.nickname);
                } else {
                    holder.replyNameViews[1].setText(source.authorName);
                }
                holder.replyTimeViews[1].setText(AndroidUtil.formatRelativeTime(source.date));
                holder.replyFloorViews[1].setText("2");
                holder.replyContentViews[1].setText(ExpressionUtils.getInstance().replaceEmoji(source.content, (int) (holder.replyContentViews[1].getTextSize() * 1.2)));
                hideItem(holder, 1);
                // no break
            case 2:
                source = subjectMap.get(splitedArray[0]);
                if (source.userInfo != null && !TextUtils.isEmpty(source.userInfo.nickname)) {
                    holder.replyNameViews[0].setText(source.userInfo.nickname);
                } else {
                    holder.replyNameViews[0].setText(source.authorName);
                }
                holder.replyTimeViews[0].setText(AndroidUtil.formatRelativeTime(source.date));
                holder.replyFloorViews[0].setText("1");
                holder.replyContentViews[0].setText(ExpressionUtils.getInstance().replaceEmoji(source.content, (int) (holder.replyContentViews[0].getTextSize() * 1.2)));
                hideItem(holder, 0);
                break;
        }
        // A deep path puts its second-to-last id into row 2, labelled by depth. For example,
        // "a/b/c/d/e/f" shows e in row 2 with label "5", while rows 0 and 1 stay a and b.
        if (splitedArray.length > 4) {
            source = subjectMap.get(splitedArray[splitedArray.length - 2]);
            if (source.userInfo != null && !TextUtils.isEmpty(source.userInfo.nickname)) {
                holder.replyNameViews[2].setText(source.userInfo.nickname);
            } else {
                holder.replyNameViews[2].setText(source.authorName);
            }
            holder.replyTimeViews[2].setText(AndroidUtil.formatRelativeTime(source.date));
            holder.replyFloorViews[2].setText("" + (splitedArray.length - 1));
            holder.replyContentViews[2].setText(ExpressionUtils.getInstance().replaceEmoji(source.content, (int) (holder.replyContentViews[2].getTextSize() * 1.2)));
            hideItem(holder, 2);
        }
        // A new listener per bind carries the current holder and position, so a recycled card
        // never acts on the item it showed before.
        RowClickListener clickListener = new RowClickListener(this, holder, position);
        holder.replyView.setOnClickListener(clickListener);
        holder.avatarView.setOnClickListener(clickListener);
        holder.nameView.setOnClickListener(clickListener);
        // All three placeholders get the listener, whether they are hidden or not.
        for (int i = 0; i < 3; i++) {
            holder.replyPlaceholderViews[i].setOnClickListener(clickListener);
        }
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    /**
     * Hides the placeholder view of reply row i, which ranges from 0 to 2, once that row holds
     * real content.
     */
    private static void hideItem(CardViewHolder holder, int i) {
        holder.replyPlaceholderViews[i].setVisibility(View.GONE);
    }

    /**
     * Opens PersonalActivity for the author of the card's own comment, passing fixed extras plus
     * fromuid. This requires user info with a uid above zero; otherwise, uid 0 included, a
     * not-registered toast appears.
     */
    protected final void openUserProfile(int position) {
        String[] splitedArray = items.get(position).levels.split("/");
        AppDetailComment comment = subjectMap.get(splitedArray[(splitedArray.length - 1)]);
        if (comment.userInfo != null && comment.userInfo.uid > 0) {
            Intent profileIntent = new Intent(context, PersonalActivity.class);
            profileIntent.putExtra("num", 0);
            profileIntent.putExtra("fromuid", comment.userInfo.uid);
            profileIntent.putExtra("type", 1);
            profileIntent.putExtra("fragmentNum", 1);
            context.startActivity(profileIntent);
        } else {
            ToastUtils.show(context, "该用户未注册", true, AndroidUtil.dpToPx(context, 10.0F));
        }
    }

    /**
     * Likes the card's own comment at most once. While isLiking is true, a too-fast toast is
     * shown; an already-praised comment gets its own toast and clears the flag.
     */
    public final void likeItem(int position, CardViewHolder holder) {
        String[] splitedArray = items.get(position).levels.split("/");
        AppDetailComment comment = subjectMap.get(splitedArray[(splitedArray.length - 1)]);
        if (isLiking) {
            ToastUtils.show(UIUtils.getContext(), "客官,您点的太快了,请休息一下!", true, UIUtils.dpToPx(10));
        } else {
            isLiking = true;
            if (comment.praised) {
                ToastUtils.show(UIUtils.getContext(), "您已经点赞过了", true, UIUtils.dpToPx(10));
                isLiking = false;
            } else {
                // praised becomes true before any request goes out, so a later tap on this card
                // takes the already-liked branch. isLiking is set back to false here, and
                // LikeCallback sets it false again on reply.
                splitedArray = items.get(position).levels.split("/");
                comment = subjectMap.get(splitedArray[(splitedArray.length - 1)]);
                isLiking = false;
                comment.praised = true;
                holder.likeIcon.setImageResource(R.drawable.relate_like_on);
                Animation scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.like_scale2);
                Animation noticePopAnimation = AnimationUtils.loadAnimation(context, R.anim.subject_like_anim);
                // The listener shows the burst view and adds one to praiseCount as the scale
                // animation starts, so the label rises by one at once.
                scaleAnimation.setAnimationListener(new LikeAnimationListener(this, holder, comment));
                holder.likeAnimView.startAnimation(scaleAnimation);
                holder.likeIcon.startAnimation(noticePopAnimation);
                // A logged-out like is also recorded in favourCommentIds and sent with requestBus,
                // while a logged-in like goes through requestUserBus; both report to likeCallback.
                if (!UserAccount.getInstance().loggedIn) {
                    UserAccount.getInstance().favourCommentIds.add(comment.id);
                    AppApi.requestBus(comment.id, likeCallback);
                } else {
                    AppApi.requestUserBus(comment.id, likeCallback);
                }
            }
        }
    }

    /**
     * Shared by every like request of this adapter; it clears isLiking on both success and
     * failure.
     */
    private ResultCallback<String> likeCallback = new LikeCallback(this);
}
