/*
 * Caches every view of one comment row used by RelatedPostAdapter: the author block, the like and
 * count texts, and up to three reply previews. The reply previews live in parallel arrays of
 * length three, so index i of each array belongs to the same reply slot. CommentClickListener
 * compares clicked views against these fields.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

final class CommentViewHolder3 {
    final RelatedPostAdapter adapter;
    /**
     * In the slot arrays, index 0, 1 and 2 hold the views whose layout ids end in 1, 2 and 3.
     */
    View[] thumbContainers;
    TextView[] thumbTitles;
    /**
     * Filled from the replytime ids.
     */
    TextView[] thumbSubtitles;
    TextView[] thumbCounts;
    TextView[] thumbTexts;
    View[] expandButtons;
    /**
     * The whole user area; clicking it opens the full comment list, while the avatar and nickname
     * open the profile.
     */
    View user;
    ImageView avatar;
    TextView nickname;
    TextView postTime;
    View replyButton;
    View contentArea;
    ImageView likeIcon;
    TextView likeCount;
    TextView totalCount;
    TextView commentCount;
    View moreContainer;

    public CommentViewHolder3(RelatedPostAdapter adapter,View view) {
        this.adapter = adapter;
        this.thumbContainers = new View[3];
        this.thumbTitles = new TextView[3];
        this.thumbSubtitles = new TextView[3];
        this.thumbCounts = new TextView[3];
        this.thumbTexts = new TextView[3];
        this.expandButtons = new View[3];
        this.user = view.findViewById(R.id.user);
        this.avatar = (ImageView) view.findViewById(R.id.avatar);
        this.nickname = (TextView) view.findViewById(R.id.name);
        this.postTime = (TextView) view.findViewById(R.id.time);
        // The reply_btn view is the one CommentClickListener treats as the like trigger.
        this.replyButton = view.findViewById(R.id.reply_btn);
        this.contentArea = view.findViewById(R.id.comment_part);
        this.likeIcon = (ImageView) view.findViewById(R.id.like_icon);
        this.likeCount = (TextView) view.findViewById(R.id.like_text);
        // totalCount reads reply_cout and commentCount reads new_comment_usercontent, so these
        // field names and ids differ.
        this.totalCount = (TextView) view.findViewById(R.id.reply_cout);
        this.commentCount = (TextView) view.findViewById(R.id.new_comment_usercontent);
        this.thumbContainers[0] = view.findViewById(R.id.replycontainer1);
        this.thumbContainers[1] = view.findViewById(R.id.replycontainer2);
        this.thumbContainers[2] = view.findViewById(R.id.replycontainer3);
        this.thumbTitles[0] = ((TextView) view.findViewById(R.id.replytitle1));
        this.thumbTitles[1] = ((TextView) view.findViewById(R.id.replytitle2));
        this.thumbTitles[2] = ((TextView) view.findViewById(R.id.replytitle3));
        this.thumbSubtitles[0] = ((TextView) view.findViewById(R.id.replytime1));
        this.thumbSubtitles[1] = ((TextView) view.findViewById(R.id.replytime2));
        this.thumbSubtitles[2] = ((TextView) view.findViewById(R.id.replytime3));
        this.thumbCounts[0] = ((TextView) view.findViewById(R.id.replycount1));
        this.thumbCounts[1] = ((TextView) view.findViewById(R.id.replycount2));
        this.thumbCounts[2] = ((TextView) view.findViewById(R.id.replycount3));
        this.thumbTexts[0] = ((TextView) view.findViewById(R.id.replytext1));
        this.thumbTexts[1] = ((TextView) view.findViewById(R.id.replytext2));
        this.thumbTexts[2] = ((TextView) view.findViewById(R.id.replytext3));
        // Each expand button sits in the same slot as the reply text it unlimits when tapped.
        this.expandButtons[0] = view.findViewById(R.id.view_more_1);
        this.expandButtons[1] = view.findViewById(R.id.view_more_2);
        this.expandButtons[2] = view.findViewById(R.id.view_more_3);
        this.moreContainer = view.findViewById(R.id.moredown);
    }
}
