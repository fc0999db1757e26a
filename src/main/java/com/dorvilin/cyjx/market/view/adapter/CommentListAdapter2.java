/*
 * Feeds a ListView of comment threads by flattening each thread of a DynamicAllComment page into
 * rows of four view types: a header with avatar, name, time and like state, quoted reply rows, an
 * expand row that stands for hidden replies, and a footer with the thread's own text. appendPage
 * merges each page into pageData and userMap, appends its rows to items and advances loadedCount,
 * which later pages need for their floor numbers. getView inflates and binds each row by its type
 * and wires click listeners that call back into this adapter. Footer taps open ReplyDialog, and
 * expand taps fetch more replies and splice them into items at that row's position. Rows are
 * addressed by list position throughout, so every listener keeps the position it was bound with.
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
import com.dorvilin.cyjx.market.service.api.ReviewRequest;
import com.dorvilin.cyjx.market.service.request.BusinessRequest;
import com.dorvilin.cyjx.market.service.model.CommentId;
import com.dorvilin.cyjx.market.service.model.CommentSummary;
import com.dorvilin.cyjx.market.service.model.DynamicAllComment;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.feed.ArticleFeedItem;
import com.dorvilin.cyjx.market.service.model.feed.BaseFeedItem;
import com.dorvilin.cyjx.market.service.model.feed.CommentFeedItem;
import com.dorvilin.cyjx.market.service.model.feed.PostFeedItem;
import com.dorvilin.cyjx.market.service.model.feed.ShareFeedItem;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ExpressionUtils;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.AllCommentActivity;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;
import com.dorvilin.cyjx.market.view.widget.ReplyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CommentListAdapter2 extends BaseAdapter {
    /**
     * Counts threads appended over all pages, including those with no levels; appendPage reads it
     * for floor numbers before adding this page's size.
     */
    public int loadedCount = 0;
    /**
     * Set while a like is being handled so that onLikeClick refuses further taps with a toast;
     * onLikeClick and LikeCallback2 clear it.
     */
    boolean likeInFlight = false;
    AllCommentActivity activity;
    Context context;
    List<BaseFeedItem> items;
    /**
     * Collects every page: ids and comments accumulate, while pageSize and reviewCnt take the
     * newest page's values.
     */
    public DynamicAllComment pageData;
    /**
     * Comment summaries keyed by level id, filled from the same maps as pageData.comments.
     */
    public Map<String, CommentSummary> userMap;
    /**
     * Holds the last reply dialog opened, whether by openFeed or by FloorClickListener.
     */
    ReplyDialog replyDialog;
    /**
     * One callback serves every like; its comment field is overwritten before each request, so it
     * reports whichever item was liked last.
     */
    private LikeCallback2 likeCallback = new LikeCallback2(this, (byte) 0);
    int commentType;
    /**
     * Picks the like request in onLikeClick and the bustype sent by LoadMoreClickListener.
     */
    final int likeType;

    public CommentListAdapter2(Context context, int commentType, int likeType) {
        this.context = context;
        // The cast throws ClassCastException for any Context that is not an AllCommentActivity.
        this.activity = (AllCommentActivity) context;
        this.commentType = commentType;
        this.likeType = likeType;
        this.items = new ArrayList();
        this.userMap = new HashMap();
        this.pageData = new DynamicAllComment();
    }

    public final void appendPage(DynamicAllComment dynamicAllComment, int page) {
        // Header values are replaced by the newest page, while ids and comments are added to what
        // earlier pages brought.
        DynamicAllComment allPages = this.pageData;
        allPages.pageSize = dynamicAllComment.pageSize;
        allPages.reviewCnt = dynamicAllComment.reviewCnt;
        allPages.commentIds.addAll(dynamicAllComment.commentIds);
        allPages.comments.putAll(dynamicAllComment.comments);
        this.userMap.putAll(dynamicAllComment.comments);
        int index = 0;
        // Each thread becomes a header row, its quoted replies (folded behind an expand row when long) and a footer row
        while (index < dynamicAllComment.commentIds.size()) {
            CommentId commentId = dynamicAllComment.commentIds.get(index);
            // levels is a slash-separated list of keys into comments; cases 1 to 4 index it
            // directly, so it must hold at least count keys.
            String[] split = commentId.levels.split("/");
            int count = dynamicAllComment.commentIds.get(index).count;
            // The floor number counts down. With reviewCnt 50, loadedCount 20 and index 0, the first
            // thread of this page is floor 30.
            int floor = dynamicAllComment.reviewCnt - (this.loadedCount + index);
            CommentFeedItem commentFeedItem;
            CommentFeedItem commentFeedItem2;
            CommentFeedItem commentFeedItem3;
            // count picks the row layout; a thread with count 0 adds no rows but still uses up a
            // floor number and is counted in loadedCount.
            switch (count) {
                case 0:
                    break;
                // A single level becomes header and footer only, so the floor number goes on the
                // footer's title instead of a quoted reply.
                case 1:
                    CommentSummary commentSummary = dynamicAllComment.comments.get(split[0]);
                    ArticleFeedItem articleFeedItem = new ArticleFeedItem(commentSummary, commentId);
                    PostFeedItem postFeedItem = new PostFeedItem(commentSummary, commentId);
                    postFeedItem.title = floor + "";
                    this.items.add(articleFeedItem);
                    this.items.add(postFeedItem);
                    break;
                // Header and footer show the last level; the earlier levels become quoted replies
                // labelled from "1", and the first of them carries the floor number.
                case 2:
                    CommentSummary commentSummary2 = dynamicAllComment.comments.get(split[1]);
                    CommentSummary commentSummary3 = dynamicAllComment.comments.get(split[0]);
                    ArticleFeedItem articleFeedItem2 = new ArticleFeedItem(commentSummary2, commentId);
                    commentFeedItem = new CommentFeedItem(commentSummary3, commentId);
                    commentFeedItem.replyText = "1";
                    commentFeedItem.content = floor + "";
                    PostFeedItem postFeedItem2 = new PostFeedItem(commentSummary2, commentId);
                    this.items.add(articleFeedItem2);
                    this.items.add(commentFeedItem);
                    this.items.add(postFeedItem2);
                    break;
                case 3:
                    CommentSummary commentSummary4 = dynamicAllComment.comments.get(split[2]);
                    CommentSummary commentSummary5 = dynamicAllComment.comments.get(split[0]);
                    CommentSummary commentSummary6 = dynamicAllComment.comments.get(split[1]);
                    ArticleFeedItem articleFeedItem3 = new ArticleFeedItem(commentSummary4, commentId);
                    commentFeedItem = new CommentFeedItem(commentSummary5, commentId);
                    commentFeedItem.replyText = "1";
                    commentFeedItem.content = floor + "";
                    commentFeedItem2 = new CommentFeedItem(commentSummary6, commentId);
                    commentFeedItem2.replyText = "2";
                    PostFeedItem postFeedItem3 = new PostFeedItem(commentSummary4, commentId);
                    this.items.add(articleFeedItem3);
                    this.items.add(commentFeedItem);
                    this.items.add(commentFeedItem2);
                    this.items.add(postFeedItem3);
                    break;
                case 4:
                    CommentSummary commentSummary7 = dynamicAllComment.comments.get(split[3]);
                    CommentSummary commentSummary8 = dynamicAllComment.comments.get(split[0]);
                    CommentSummary commentSummary9 = dynamicAllComment.comments.get(split[1]);
                    CommentSummary commentSummary10 = dynamicAllComment.comments.get(split[2]);
                    ArticleFeedItem articleFeedItem4 = new ArticleFeedItem(commentSummary7, commentId);
                    commentFeedItem = new CommentFeedItem(commentSummary8, commentId);
                    commentFeedItem.replyText = "1";
                    commentFeedItem.content = floor + "";
                    commentFeedItem2 = new CommentFeedItem(commentSummary9, commentId);
                    commentFeedItem2.replyText = "2";
                    commentFeedItem3 = new CommentFeedItem(commentSummary10, commentId);
                    commentFeedItem3.replyText = "3";
                    PostFeedItem postFeedItem4 = new PostFeedItem(commentSummary7, commentId);
                    this.items.add(articleFeedItem4);
                    this.items.add(commentFeedItem);
                    this.items.add(commentFeedItem2);
                    this.items.add(commentFeedItem3);
                    this.items.add(postFeedItem4);
                    break;
                default:
                    // Five or more levels show replies 1, 2 and count - 1, and hide the ones in
                    // between behind an expand row.
                    CommentSummary commentSummary11 = dynamicAllComment.comments.get(split[split.length - 1]);
                    CommentSummary commentSummary12 = dynamicAllComment.comments.get(split[0]);
                    CommentSummary commentSummary13 = dynamicAllComment.comments.get(split[1]);
                    CommentSummary commentSummary14 = dynamicAllComment.comments.get(split[split.length - 2]);
                    ArticleFeedItem articleFeedItem5 = new ArticleFeedItem(commentSummary11, commentId);
                    commentFeedItem = new CommentFeedItem(commentSummary12, commentId);
                    commentFeedItem.replyText = "1";
                    commentFeedItem.content = floor + "";
                    commentFeedItem2 = new CommentFeedItem(commentSummary13, commentId);
                    commentFeedItem2.replyText = "2";
                    commentFeedItem3 = new CommentFeedItem(commentSummary14, commentId);
                    commentFeedItem3.replyText = (count - 1) + "";
                    PostFeedItem postFeedItem5 = new PostFeedItem(commentSummary11, commentId);
                    this.items.add(articleFeedItem5);
                    this.items.add(commentFeedItem);
                    this.items.add(commentFeedItem2);
                    // The expand row is built with page 1 and count - 1, the label of the last quoted
                    // reply. It sits just before that reply, so loaded rows are inserted at its
                    // position.
                    this.items.add(new ShareFeedItem(commentSummary11, commentId, 1, count - 1));
                    this.items.add(commentFeedItem3);
                    this.items.add(postFeedItem5);
                    break;
            }
            index++;
        }
        // Advances by every thread on this page, including empty ones, so the next page's floors
        // continue the countdown.
        this.loadedCount += dynamicAllComment.commentIds.size();
        List<BaseFeedItem> itemList = this.items;
        notifyDataSetChanged();
    }

    public final void clear() {
        // Only the rows are emptied and the list is not notified; loadedCount, pageData and
        // userMap keep their values.
        if (this.items != null) {
            this.items.clear();
        }
    }

    @Override
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Views are inflated only when ListView has none to reuse; getViewTypeCount returning 4
        // keeps recycled views to their own type, so the holder casts below match.
        if (view == null) {
            switch (getItemViewType(position)) {
                case 0:
                    view = View.inflate(this.context, R.layout.list_item_top_comment, null);
                    view.setTag(new CommentViewHolder5(this, view));
                    break;
                case 1:
                    view = View.inflate(this.context, R.layout.list_item_comment_all3, null);
                    view.setTag(new CommentViewHolder(this, view));
                    break;
                case 2:
                    view = View.inflate(this.context, R.layout.list_item_expand, null);
                    view.setTag(new ExpandViewHolder(this, view));
                    break;
                case 3:
                    view = View.inflate(this.context, R.layout.list_item_loft2, null);
                    view.setTag(new FloorViewHolder(this, view));
                    break;
                default:
                    break;
            }
        }
        switch (getItemViewType(position)) {
            case 0:
                CommentViewHolder5 topHolder = (CommentViewHolder5) view.getTag();
                ArticleFeedItem articleFeedItem = (ArticleFeedItem) this.items.get(position);
                UMImageLoader.getInstance().displayWithOptions(articleFeedItem.subtitle, topHolder.avatar, UMImageLoader.getRoundedOptions());
                topHolder.nameText.setText(articleFeedItem.title);
                topHolder.timeText.setText(articleFeedItem.time);
                // isTop marks a comment the user has liked.
                if (articleFeedItem.isTop) {
                    topHolder.likeIcon.setImageResource(R.drawable.icon_like_pressed);
                } else {
                    topHolder.likeIcon.setImageResource(R.drawable.icon_like);
                }
                // summary holds the like count as text; LikeAnimationListener3 and LikeCallback2
                // parse it as an int.
                topHolder.likeCountText.setText(articleFeedItem.summary);
                // One listener per bind is shared by all four views and keeps this holder and
                // position.
                View.OnClickListener itemClickListener = new ItemClickListener(this, topHolder, position);
                topHolder.avatar.setOnClickListener(itemClickListener);
                topHolder.nameText.setOnClickListener(itemClickListener);
                topHolder.likeArea.setOnClickListener(itemClickListener);
                topHolder.root.setOnClickListener(itemClickListener);
                break;
            case 1:
                CommentViewHolder commentViewHolder = (CommentViewHolder) view.getTag();
                CommentFeedItem commentFeedItem = (CommentFeedItem) this.items.get(position);
                // Only the first quoted reply carries a floor number in content; the others hide
                // the label with INVISIBLE, which keeps its space in the layout.
                if (TextUtils.isEmpty(commentFeedItem.content)) {
                    commentViewHolder.nameView.setVisibility(View.INVISIBLE);
                } else {
                    commentViewHolder.nameView.setVisibility(View.VISIBLE);
                    commentViewHolder.nameView.setText(commentFeedItem.content + "楼");
                }
                commentViewHolder.contentView.setText(commentFeedItem.title);
                commentViewHolder.timeView.setText(commentFeedItem.time);
                String content = commentFeedItem.subContent;
                // Long text is cut to 102 characters plus "..." until it has been expanded
                if (content.length() >= 105 && !commentFeedItem.read) {
                    content = content.substring(0, 102) + "...";
                }
                // Emoji are drawn at 1.2 times the text size.
                commentViewHolder.floorView.setText(ExpressionUtils.getInstance().replaceEmoji(content, (int) (commentViewHolder.floorView.getTextSize() * 1.2d)));
                commentViewHolder.countView.setText(commentFeedItem.replyText);
                View.OnClickListener actionClickListener = new ActionClickListener(this, commentViewHolder, position);
                commentViewHolder.contentView.setOnClickListener(actionClickListener);
                commentViewHolder.actionView.setOnClickListener(actionClickListener);
                // The action view shows when the displayed text is 105 characters ending in "...",
                // which is what a cut produces. A 150-character reply not yet read is cut to 105
                // and shows it; once read is true the full 150 characters hide it.
                if (!content.endsWith("...") || content.length() != 105) {
                    commentViewHolder.actionView.setVisibility(View.GONE);
                } else {
                    commentViewHolder.actionView.setVisibility(View.VISIBLE);
                }
                commentViewHolder.root.setOnClickListener(actionClickListener);
                break;
            case 2:
                ((ExpandViewHolder) view.getTag()).expandButton.setOnClickListener(new LoadMoreClickListener(this, (ExpandViewHolder) view.getTag(), position));
                break;
            case 3:
                FloorViewHolder floorViewHolder = (FloorViewHolder) view.getTag();
                PostFeedItem postFeedItem = (PostFeedItem) this.items.get(position);
                // Only single-level threads put a floor number in the footer title.
                if (TextUtils.isEmpty(postFeedItem.title)) {
                    floorViewHolder.floorText.setVisibility(View.INVISIBLE);
                } else {
                    floorViewHolder.floorText.setVisibility(View.VISIBLE);
                    floorViewHolder.floorText.setText(postFeedItem.title + "楼");
                }
                floorViewHolder.contentText.setText(ExpressionUtils.getInstance().replaceEmoji(postFeedItem.subtitle, (int) (floorViewHolder.contentText.getTextSize() * 1.2d)));
                floorViewHolder.root.setOnClickListener(new FloorClickListener(this, floorViewHolder, position));
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public final int getItemViewType(int position) {
        return this.items.get(position).type;
    }

    @Override
    public final int getViewTypeCount() {
        // Header 0, quoted reply 1, expand 2 and footer 3; ListView keeps a separate recycle pool
        // for each.
        return 4;
    }

    /**
     * Guards against repeated taps, refuses a comment already liked, then plays the like
     * animations and sends the request chosen by likeType with the item's rank as the id.
     */
    public final void onLikeClick(int position, CommentViewHolder5 holder) {
        ArticleFeedItem articleFeedItem = (ArticleFeedItem) this.items.get(position);
        if (this.likeInFlight) {
            ToastUtils.show(UIUtils.getContext(), "客官,您点的太快了,请休息一下!", true, UIUtils.dpToPx(10));
        } else {
            this.likeInFlight = true;
            if (articleFeedItem.isTop) {
                // Already liked: a toast is shown, the flag reset and nothing is sent.
                ToastUtils.show(UIUtils.getContext(), "您已经点赞过了", true, UIUtils.dpToPx(10));
                this.likeInFlight = false;
            } else {
                // The flag is cleared here before the request goes out; LikeCallback2 clears it
                // again when the request finishes.
                this.likeInFlight = false;
                holder.likeIcon.setImageResource(R.drawable.detail_like_press);
                Animation likeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.like_anim);
                Animation iconAnimation = AnimationUtils.loadAnimation(this.context, R.anim.like_comment_anim);
                // The listener marks the item liked and raises its count when the animation
                // starts, before the server answers.
                likeAnimation.setAnimationListener(new LikeAnimationListener3(this, articleFeedItem, holder));
                holder.likeAnimView.startAnimation(likeAnimation);
                holder.likeIcon.startAnimation(iconAnimation);
                this.likeCallback.comment = articleFeedItem;
                // likeType 1, 2 and 3 pick one of three requests; any other value sends nothing,
                // though the item already shows as liked.
                switch (this.likeType) {
                    case 1:
                        new ReviewRequest().requestReview(articleFeedItem.rank, UserAccount.getInstance().uid, UserAccount.getInstance().accessKey, this.likeCallback);
                        break;
                    case 2:
                        new BusinessRequest().send(articleFeedItem.rank, UserAccount.getInstance().uid, 6, UserAccount.getInstance().accessKey, this.likeCallback);
                        break;
                    case 3:
                        AppApi.requestUserBus(articleFeedItem.rank, this.likeCallback);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Opens the reply dialog for one thread; guests are sent to the tourist login instead.
     */
    final void openFeed(int rank, CommentId source, int uid, String title, boolean reply) {
        // rank, reply and source are handed to ReplyPostCallback, which receives the dialog's
        // result.
        if (UserAccount.getInstance().loggedIn) {
            this.replyDialog = new ReplyDialog(this.context, title, new ReplyPostCallback(this, rank, reply, source));
            this.replyDialog.show();
        } else {
            TouristLoginHelper.launchTouristLogin();
        }
    }

    /**
     * A uid of zero or below is treated as unregistered and only shows a toast; otherwise
     * PersonalActivity opens for that uid with fixed extras.
     */
    protected final void openUserProfile(int position) {
        BaseFeedItem baseFeedItem = this.items.get(position);
        if (baseFeedItem.uid <= 0) {
            ToastUtils.show(this.context, "该用户未注册", true, AndroidUtil.dpToPx(this.context, 10.0f));
            return;
        }
        Intent intent = new Intent(this.context, PersonalActivity.class);
        intent.putExtra("num", 0);
        intent.putExtra("fromuid", baseFeedItem.uid);
        intent.putExtra("type", 1);
        intent.putExtra("fragmentNum", 1);
        this.context.startActivity(intent);
    }
}
