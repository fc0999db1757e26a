/*
 * Models a topic's detail page: the topic with its styling config, favorite and praise flags,
 * related topics, comment ids, praising users and a review map keyed by string. The nested types
 * are non-static inner classes, so creating one in code needs an enclosing SubjectDetailBean
 * instance. getUserInfoList is the one routine here: it builds user records from an org.json array
 * by hand, one element at a time.
 */
package com.dorvilin.cyjx.market.service.model.gsonmodel.subject;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectDetailBean {
    public Topicinfo topicinfo;
    public boolean favoritedata = false;
    public boolean praisedata = false;
    public List<Relatedtopic> relatedtopiclist = new ArrayList<>();
    public List<CommentIdsBean> commentIds = new ArrayList<>();
    public List<StarShareDetailBean.UserInfo> praised = new ArrayList<>();
    public Map<String, SubjectReviewBean> comment_map = new HashMap<>();

    /**
     * Returns a new list with one UserInfo for each array element that reads without a
     * JSONException; an empty array gives an empty list.
     */
    public static List<StarShareDetailBean.UserInfo> getUserInfoList(JSONArray jsonArray) {
        List<StarShareDetailBean.UserInfo> result = new ArrayList<StarShareDetailBean.UserInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // UserInfo is an inner class of StarShareDetailBean, so a throwaway outer instance
                // is made for each element just to construct it.
                StarShareDetailBean.UserInfo info = new StarShareDetailBean().new UserInfo();
                JSONObject userInfoObj = (JSONObject) jsonArray.get(i);
                //userInfo
                info.attentioncnt = userInfoObj.optInt("attentioncnt");
                info.avatar = userInfoObj.optString("avatar");
                info.color = userInfoObj.optString("color");
                info.followercnt = userInfoObj.optInt("followercnt");
                info.nickname = userInfoObj.optString("nickname");
                info.signature = userInfoObj.optString("signature");
                info.uid = userInfoObj.optInt("uid", 0);

                result.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public class AppBean {
        public String title;
        public String remark;
        public String thumb;
        public int catid;
        public long versioncode;
        public String appversion;
        public String downs;
        public long appid;
        public boolean isoffline;
        public List<String> tags;
        public String identifier;
        public String catname;
        public int flag;
        public String filedownloadurl;
        public String size;
        public int minosversion;
        public int starlevel;
    }

    /**
     * Banner image dimensions, as two ints.
     */
    public class BannerPicSize {
        public int height;
        public int width;
    }

    public class Relatedtopic {
        public long createdate;
        public int favoritecnt;
        public int praisecount;
        public int seqnum;
        public int styleId;
        public int topicid;
        public int reviewcnt;
        public int code;
        public String desc;
        public String shortname;
        public String picurl;
        public String smallpic;
        public String title;
    }

    /**
     * 图片中包含的每个app信息
     *
     */
    public class SubjectAppInfo {
        public String pic;
        public List<AppBean> appList;

        /**
         * Starts appList empty so entries can be added without a null check.
         */
        public SubjectAppInfo() {
            appList = new ArrayList<>();
        }
    }

    /**
     * 用于解析专题配置信息
     *
     */
    public class TopicConfig {
        public String bgColor;
        public BannerPicSize bannerPicSize;
        public String fontColor;
        public String descColor;
        public String titleColor;
        public int styleId;
        public String bannerPic;
        public String desc;
        public List<SubjectAppInfo> modules;

        /**
         * Same rule for modules: empty, never null, after construction.
         */
        public TopicConfig() {
            modules = new ArrayList<>();
        }
    }

    public class Topicinfo {
        public long createdate;
        public int favoritecnt;
        public int praisecount;
        public int seqnum;
        public int styleId;
        public int topicid;
        public int reviewcnt;
        public int code;
        public String desc;
        public String picurl;
        public String title;
        /**
         * Has no initializer, so it stays null until set.
         */
        public TopicConfig config;

    }
}
