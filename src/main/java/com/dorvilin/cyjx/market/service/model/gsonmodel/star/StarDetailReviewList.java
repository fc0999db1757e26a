/*
 * One page of star-center comments: page size and the comment entries.
 */
package com.dorvilin.cyjx.market.service.model.gsonmodel.star;

import java.util.List;

/**
 * 星中心评论列表
 *
 */
public class StarDetailReviewList {
    public int                   pagesize;
    public List<StarDetailReview> list;
}
