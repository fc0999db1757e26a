/*
 * Builds a type-1 feed entry for a comment from a CommentSummary: a display title, a relative
 * time, and the comment text as subContent.
 */
package com.dorvilin.cyjx.market.service.model.feed;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.model.CommentId;
import com.dorvilin.cyjx.market.service.model.CommentSummary;
import com.dorvilin.cyjx.market.util.AndroidUtil;

import java.io.Serializable;

/** 
* @description 评论列表元素的实体类
* 
*/

public final class CommentFeedItem extends BaseFeedItem implements Serializable {

    /**
     * 标题 用户名&用户昵称
     */
    public String title;
    /**
     * 时间
     */
    public String time;
    /**
     * 内容简介
     */
    public String subContent;

    /**
     * 是否已读
     */
    public boolean read = false;

    public CommentSummary post;

    public String      content;
    public String      replyText;
		

	/**
	 * The title order differs from ArticleFeedItem: nickname, then userName, then authorName.
	 * content and replyText are not set here and stay null, and read starts false.
	 */
	public CommentFeedItem(CommentSummary post, CommentId source) {

        this.post = post;
        type = 1;
        if (post.userInfo != null && !TextUtils.isEmpty(post.userInfo.nickname)) {
            title = post.userInfo.nickname;
        }

        if (TextUtils.isEmpty(title)) {
            title = post.userName;
        }

        if (TextUtils.isEmpty(title)) {
            title = post.authorName;
        }

        // When createTime is 0, the date field is formatted instead.
        if (post.createTime == 0) {
            time = AndroidUtil.formatRelativeTime(post.date);
        } else {
            time = AndroidUtil.formatRelativeTime(post.createTime);
        }

        subContent = post.content;
        uid = post.userInfo.uid;
        rank = post.id;
        this.source = source;
	}

    @Override
    public final String toString() {
        // Prints rank as the id, plus the subContent text.
        return "SubCommentTypeSummary{" + 
               ", id=" + rank + "'" + 
               ", subContent='" + subContent + '\'' +
               '}';
    }
}
