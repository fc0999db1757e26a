/*
 * Builds a type-0 feed entry from a CommentSummary, choosing a display title, a relative time and
 * a count string for the list row.
 */
package com.dorvilin.cyjx.market.service.model.feed;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.model.CommentId;
import com.dorvilin.cyjx.market.service.model.CommentSummary;
import com.dorvilin.cyjx.market.util.AndroidUtil;

import java.io.Serializable;

/**
 * @description post列表元素的实体类
 *
 */

public final class ArticleFeedItem extends BaseFeedItem implements Serializable {

    public String   title;
    public String   time;
    public boolean  isTop;
    public String   subtitle;
    public String   summary;
    public CommentSummary post;

    /**
     * The title falls back from nickname to authorName to userName, and the first non-empty one
     * wins. time uses createTime unless it is 0, in which case date is used.
     */
    public ArticleFeedItem(CommentSummary summary, CommentId source) {
        post = summary;
        type = 0;
        // subtitle holds the author's avatar value, not text.
        subtitle = summary.userInfo.avatar;
        if (summary.userInfo != null && !TextUtils.isEmpty(summary.userInfo.nickname)) {
            title = summary.userInfo.nickname;
        }
        if (TextUtils.isEmpty(title)) {
            title = summary.authorName;
        }
        if (TextUtils.isEmpty(title)) {
            title = summary.userName;
        }
        if (summary.createTime == 0) {
            time = AndroidUtil.formatRelativeTime(summary.date);
        } else {
            time = AndroidUtil.formatRelativeTime(summary.createTime);
        }
        isTop = summary.praised;
        // The count is stored as text: praisedCnt 0 with praiseCount 5 gives "5", while praisedCnt
        // 7 gives "7" whatever praiseCount is.
        if (summary.praisedCnt == 0) {
            this.summary = summary.praiseCount + "";
        } else {
            this.summary = summary.praisedCnt + "";
        }
        uid = summary.userInfo.uid;
        rank = summary.id;
        this.source = source;
    }

}
