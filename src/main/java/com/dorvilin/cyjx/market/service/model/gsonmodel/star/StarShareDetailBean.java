/*
 * Describes a friend-share detail: an attention flag, the message with its optional recommended
 * app and author, and the users who praised it. It also holds a comment map and an id list that
 * start empty. Nested records keep a final reference to their bean, and toString turns the whole
 * object into JSON with Gson.
 */
package com.dorvilin.cyjx.market.service.model.gsonmodel.star;

import com.google.gson.Gson;
import com.dorvilin.cyjx.market.service.model.CommentId;
import com.dorvilin.cyjx.market.service.model.CommentSummary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友分享详情bean
 *
 */
public class StarShareDetailBean implements Serializable{
    private static final long serialVersionUID = -6473315885280954955L;

    public boolean      hasattentioned;
    public StarMsgInfo  msginfo;
    //赞过的好友
    public List<UserInfo> praised;
    /**
     * Starts empty, not null, so callers can add entries to either collection without a null
     * check.
     */
    public Map<String,CommentSummary> commentsContent = new HashMap<String,CommentSummary>();
    public List<CommentId>            mCommentIds     = new ArrayList<CommentId>();

    @Override
    public String toString(){

        // A new Gson is made on each call. It reflects over the non-static, non-transient fields,
        // nested objects included.
        return new Gson().toJson(this);
    }

    public static class StarShareRecData implements Serializable{
        public String       identifier;
        public String       title;
        public int          appid;
        public String       appversion;
        public int          versioncode;
        public String       filedownloadurl;
        public String       size;
        public int          starlevel;
        public int          catid;
        public String       thumb;
        public int          flag;
        public int          minosversion;
        public String       catname;
        public String       downs;
        public String       rec_title;
        public boolean      isoffline;
        public int          rec_styleid;
        public String       rec_bgpic;
        public String       rec_brief;
        public String       rec_desc;
        public List<String> tags;

        final StarShareDetailBean owner;

        public StarShareRecData(StarShareDetailBean owner){
            this.owner = owner;
        }

        /**
         * True only when each listed string field is non-null. Empty strings pass, and the rec_*
         * fields and tags are not checked.
         */
        public boolean isTrue(){
            return appversion != null && catname != null && downs != null
                   && filedownloadurl != null && identifier != null && thumb != null
                   && title != null && downs != null && downs != null && downs != null;
        }

    }

    public static class StarMsgInfo implements Serializable{
        public int           id;
        public int           praisedcnt;
        public boolean       praised;
        public String        content;

        public long          createtime;
        public String        title;

        public int           reviewcnt;
        public int           transferredcnt;
        public StarShareRecData recdata;
        public UserInfo      userinfo;

        final StarShareDetailBean owner;

        public StarMsgInfo(StarShareDetailBean owner){
            this.owner = owner;
        }
    }

    /**
     * An inner, non-static class, so an instance needs an enclosing StarShareDetailBean.
     * Share_RandomLookInfo and StarShareDetailReplyList reuse this type.
     */
    public class UserInfo implements Serializable{
        public int    uid;
        public String avatar;
        public String color;
        public int    attentioncnt;
        public String nickname;
        public int    followercnt;
        public String signature;

        final StarShareDetailBean owner;

        public UserInfo(){
            // Stores the enclosing bean that this object was created through.
            this.owner = StarShareDetailBean.this;
        }
    }
}
