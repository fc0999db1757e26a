/*
 * Carries a topic's detail data: topic info, favorite and praise flags, related topics, comment
 * ids, praising users, a review map keyed by string, and an app list. Every collection starts
 * empty except applist.
 */
package com.dorvilin.cyjx.market.service.model.gsonmodel.subject;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectDetailAppsBean {
    public SubjectDetailBean.Topicinfo topicinfo;
    //评论是否有赞
    public List<Integer> reviewpraisedata = new ArrayList<>();
    public boolean favoritedata = false;
    public boolean praisedata = false;
    public List<SubjectDetailBean.Relatedtopic> relatedtopiclist = new ArrayList<>();
    /**
     * Null until assigned.
     */
    public List<SubjectDetailBean.AppBean> applist;
    public List<CommentIdsBean> commentIds = new ArrayList<>();
    public List<StarShareDetailBean.UserInfo> praised = new ArrayList<>();
    public Map<String, SubjectReviewBean> comment_map = new HashMap<>();
}
