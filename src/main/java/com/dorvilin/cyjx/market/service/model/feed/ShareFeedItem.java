/*
 * Wraps a shared CommentSummary as a type-2 feed entry that carries a share type and a position.
 */
package com.dorvilin.cyjx.market.service.model.feed;

import com.dorvilin.cyjx.market.service.model.CommentId;
import com.dorvilin.cyjx.market.service.model.CommentSummary;

import java.io.Serializable;

/**
 * @description 首页post列表的实体类
 * 
 */

public final class ShareFeedItem extends BaseFeedItem implements Serializable {

    /**
     * 分享的文章
     */
    public CommentSummary shared;
    /**
     * 权重
     */
    public int            weight  = 3;
    /**
     * 分享类型
     */
    public int            shareType = 1;
    /**
     * 位置
     */
    public int            position = 0;
    
    /**
     * Only rank, source, type and the three arguments are set, so uid stays 0 and weight keeps 3.
     */
    public ShareFeedItem(CommentSummary shared, CommentId source, int shareType, int position) {
        this.shareType = shareType;
        this.position = position;
        this.shared = shared;
        this.rank = shared.id;
        this.source = source;
        type = 2;
    }

}
