/*
 * Holds one page of reviews plus a page size and an integer list.
 */
package com.dorvilin.cyjx.market.service.model.gsonmodel.subject;

import java.util.List;

/**
 * 用于接受评论列表
 *
 */
public class SubjectCommentList {
    public List<SubjectReviewBean> list;
    public int pagesize;
    public List<Integer> praisedata;
}
