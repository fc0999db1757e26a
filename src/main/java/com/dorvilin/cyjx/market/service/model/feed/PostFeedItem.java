/*
 * Builds a type-3 feed entry from a CommentSummary, keeping the author's display name and using
 * the post content as subtitle.
 */
package com.dorvilin.cyjx.market.service.model.feed;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.model.CommentId;
import com.dorvilin.cyjx.market.service.model.CommentSummary;

import java.io.Serializable;

/** 
* @description 首页post列表的实体类
* 
*/

public final class PostFeedItem extends BaseFeedItem implements Serializable {

    public String   displayName;
    public String   title;
    public String   subtitle;
    public CommentSummary post;
	
	/**
	 * displayName falls back from nickname to authorName to userName. title is not assigned here
	 * and stays null.
	 */
	public PostFeedItem(CommentSummary summary, CommentId source) {
	    post = summary;
	    displayName = summary.userInfo.nickname;
	    if (TextUtils.isEmpty(displayName)) {
	        displayName = summary.authorName;
	    }
	    if (TextUtils.isEmpty(displayName)) {
	        displayName = summary.userName;
	    }
	    type = 3;
	    subtitle = summary.content;
	    uid = summary.userInfo.uid;
	    rank = summary.id;
	    this.source = source;
	}

}
