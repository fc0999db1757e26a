/*
 * Shared fields of every feed row. type defaults to 3; ArticleFeedItem sets 0, CommentFeedItem 1,
 * ShareFeedItem 2 and PostFeedItem 3.
 */
package com.dorvilin.cyjx.market.service.model.feed;

import com.dorvilin.cyjx.market.service.model.CommentId;

import java.io.Serializable;

/** 
* @description 首页post列表的基类
* 
*/

public class BaseFeedItem implements Serializable{

    public int type  = 3;
    public int uid;
    public int rank;
    public CommentId source;

}
