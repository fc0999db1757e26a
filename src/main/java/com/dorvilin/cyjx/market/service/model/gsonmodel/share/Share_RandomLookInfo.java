/*
 * Holds one page of a random-look share listing: its page number and size, a list of app share
 * entries, and a user list. Each entry carries app metadata and can hold a nested share detail in
 * sharedinfo. The classes are plain public fields with no parsing code, so whatever code fills
 * them sets every value. Each nested object keeps a final reference to the page that owns it.
 */
package com.dorvilin.cyjx.market.service.model.gsonmodel.share;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;

import java.util.List;

public class Share_RandomLookInfo {
    public int                 pagenumber;
    public int                 pagesize;
    /**
     * Each entry holds its per-share detail in sharedinfo, which is null unless it is set.
     */
    public List<RandomLookShareInfo> list;
    /**
     * StarShareDetailBean.UserInfo is an inner, non-static class, so every element needs an
     * enclosing StarShareDetailBean instance to exist.
     */
    public List<StarShareDetailBean.UserInfo> userlist;

    public static class RandomLookShareInfo{
        public int               appid;
        public String              appversion;
        public int                 catid;
        public long                 downloadcnt;//下载次数
        public String              downs;
        public String              filedownloadurl;
        public long                 filesize;
        public int                 flag;
        public String              identifier;
        public int                 minosversion;
        public String              remark;
        public RandomLookShareDetailInfo  sharedinfo;
        public String              size;
        public int                 starlevel;
        public String              thumb;
        public String              thumb_webp;
        public String              title;
        /**
         * Back reference to the page. It is set only by the constructor and is left out of
         * toString.
         */
        final Share_RandomLookInfo owner;

        public RandomLookShareInfo(Share_RandomLookInfo owner){
            this.owner = owner;
        }


        /**
         * sharedinfo is appended directly, and RandomLookShareDetailInfo has no toString override,
         * so it prints as the default Object form, or "null".
         */
        @Override
        public String toString(){
            return "RandomLookShareInfo [appid=" + appid + ", appversion=" + appversion + ", catid="
                   + catid + ", downloadcnt=" + downloadcnt + ", downs=" + downs
                   + ", filedownloadurl=" + filedownloadurl + ", filesize=" + filesize + ", flag="
                   + flag + ", identifier=" + identifier + ", minosversion=" + minosversion
                   + ", remark=" + remark + ", sharedinfo=" + sharedinfo + ", size=" + size
                   + ", starlevel=" + starlevel + ", thumb=" + thumb + ", thumb_webp=" + thumb_webp
                   + ", title=" + title + "]";
        }
    }

    public static class RandomLookShareDetailInfo{
        public int               appid;
        public int               clickcnt;
        public String            devicemodel;
        public int               downloadcnt;
        public int               praisedcnt;
        public int               registerid;
        public int               replycnt;
        public int               shareid;
        public String            sharereason;
        public long              sharetime;
        public int               uid;

        final Share_RandomLookInfo owner;

        public RandomLookShareDetailInfo(Share_RandomLookInfo owner){
            this.owner = owner;
        }
    }

    /**
     * List.toString calls each element's toString, so the entries print in full and the users in
     * their default form.
     */
    @Override
    public String toString(){
        return "Share_RandomLookInfo [list=" + list + ", pagenumber=" + pagenumber + ", pagesize="
               + pagesize + ", userlist=" + userlist + "]";
    }


}
