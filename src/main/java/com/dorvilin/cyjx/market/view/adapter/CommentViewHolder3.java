package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

/**
 * Caches the views of one comment row. The three reply slots are held in parallel arrays indexed 0
 * to 2, matching the replycontainer1 to 3 ids.
 */
final class CommentViewHolder3 {
    final RelatedPostAdapter adapter;
    View[] replycontainers;
    TextView[] replyTitles;
    TextView[] replyTimes;
    TextView[] replyCounts;
    TextView[] replyTexts;
    View[] expandButtons;
    View user;
    ImageView avatar;
    TextView name;
    TextView replyTime;
    View replyButton;
    View commentPart;
    ImageView likeIcon;
    TextView likeText;
    TextView replyCount;
    TextView commentCount;
    View moredown;

    public CommentViewHolder3(RelatedPostAdapter adapter,View view) {
        this.adapter = adapter;
        // Each array has fixed length 3, and index i in every array belongs to the same reply
        // slot. Any id absent from the layout leaves its field null.
        this.replycontainers = new View[3];
        this.replyTitles = new TextView[3];
        this.replyTimes = new TextView[3];
        this.replyCounts = new TextView[3];
        this.replyTexts = new TextView[3];
        this.expandButtons = new View[3];
        this.user = view.findViewById(R.id.user);
        this.avatar = (ImageView) view.findViewById(R.id.avatar);
        this.name = (TextView) view.findViewById(R.id.name);
        this.replyTime = (TextView) view.findViewById(R.id.time);
        this.replyButton = view.findViewById(R.id.reply_btn);
        this.commentPart = view.findViewById(R.id.comment_part);
        this.likeIcon = (ImageView) view.findViewById(R.id.like_icon);
        this.likeText = (TextView) view.findViewById(R.id.like_text);
        this.replyCount = (TextView) view.findViewById(R.id.reply_cout);
        // This looks up a literal resource id rather than an R constant. It must match the id
        // generated for this view.
        this.commentCount = (TextView) view.findViewById(2131756402);
        this.replycontainers[0] = view.findViewById(R.id.replycontainer1);
        this.replycontainers[1] = view.findViewById(R.id.replycontainer2);
        this.replycontainers[2] = view.findViewById(R.id.replycontainer3);
        this.replyTitles[0] = ((TextView) view.findViewById(R.id.replytitle1));
        this.replyTitles[1] = ((TextView) view.findViewById(R.id.replytitle2));
        this.replyTitles[2] = ((TextView) view.findViewById(R.id.replytitle3));
        this.replyTimes[0] = ((TextView) view.findViewById(R.id.replytime1));
        this.replyTimes[1] = ((TextView) view.findViewById(R.id.replytime2));
        this.replyTimes[2] = ((TextView) view.findViewById(R.id.replytime3));
        this.replyCounts[0] = ((TextView) view.findViewById(R.id.replycount1));
        this.replyCounts[1] = ((TextView) view.findViewById(R.id.replycount2));
        this.replyCounts[2] = ((TextView) view.findViewById(R.id.replycount3));
        this.replyTexts[0] = ((TextView) view.findViewById(R.id.replytext1));
        this.replyTexts[1] = ((TextView) view.findViewById(R.id.replytext2));
        this.replyTexts[2] = ((TextView) view.findViewById(R.id.replytext3));
        this.expandButtons[0] = view.findViewById(R.id.view_more_1);
        this.expandButtons[1] = view.findViewById(R.id.view_more_2);
        this.expandButtons[2] = view.findViewById(R.id.view_more_3);
        this.moredown = view.findViewById(R.id.moredown);
    }
}
