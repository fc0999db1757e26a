/*
 * Models a topic's detail page in a second layout, where the topic config holds a recommended app
 * and a list of app cards with their own colors and pictures. It reuses SubjectDetailBean's
 * related-topic and banner-size types and keeps the same comment id list and review map shape.
 * Collections start empty; the topic info and both flags take Java defaults, null and false, until
 * set.
 */
package com.dorvilin.cyjx.market.service.model.gsonmodel.subject;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectDetailConfigBean {
    public Topicinfo_ topicinfo;

    public boolean favoritedata;
    public boolean praisedata;

    public List<SubjectDetailBean.Relatedtopic> relatedtopiclist = new ArrayList<>();
    public List<StarShareDetailBean.UserInfo> praised = new ArrayList<>();

    public List<CommentIdsBean> commentIds = new ArrayList<>();
    public Map<String, SubjectReviewBean> comment_map = new HashMap<>();

    /**
     * One card of apps with its own colors and pictures; appList has no initializer and stays null
     * until set.
     */
    public class APPCard {
        public String bgColor;
        public String desc;
        public String descColor;
        public String fontColor;
        public String pic;
        public List<AppBean_> appList;
        public String borderColor;
        public String bgPic;
    }

    public class AppBean_ {
        public long appid;
        public long downloadcnt;
        public long filesize;
        public String appversion;
        public int catid;
        public String catname;
        public int flag;
        public String filedownloadurl;
        public int minosversion;
        public int starlevel;
        /**
         * versioncode is an int here but a long in SubjectDetailBean.AppBean, so values above
         * Integer.MAX_VALUE fit only the latter.
         */
        public int versioncode;
        public String size;
        public String downs;
        public String thumb;
        public String title;
        public String remark;
        public String identifier;
        public boolean isoffline;
        public List<String> tags;
    }

    public class Config {
        public String bgColor;
        public String recDesc;
        public int styleId;
        public SubjectDetailBean.BannerPicSize bannerPicSize;
        public String recFontColor;
        public String recDescColor;
        public String recTitleColor;
        /**
         * A single AppBean_ held apart from the card lists in modules.
         */
        public AppBean_ recApp;
        public List<APPCard> modules;
        public String bannerPic;
    }

    public class Topicinfo_ {
        public long createdate;
        public int favoritecnt;
        public int praisecount;
        public int reviewcnt;
        public int styleId;
        public int topicid;
        public String desc;
        public String picurl;
        public String title;
        public Config config;
    }
}
