/*
 * Builds a read-only snapshot of one app's detail page from a server JSON object, and is
 * Serializable so it can be passed around whole. The constructor does all the work in one pass. It
 * copies scalar fields with opt* reads, fills the lists and the comment map from nested arrays and
 * objects, and builds AppSummary, CommentId, AppDetailComment and RatingUser children for the
 * nested entries. Every collection is created before parsing starts, so a missing array or object
 * leaves an empty list or map rather than null. toString prints most fields for logging.
 */
package com.dorvilin.cyjx.market.service.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppDetail implements Serializable {
    public int reviewCount;
    public String remark;
    public String safeStatus;
    /** appid */
    public int appId;
    /** appversion */
    public String appVersion;
    /** hascollected */
    public boolean hasCollected;
    /** versioncode */
    public int versionCode;
    /** 语言 */
    public String lang;
    /** catname */
    public String catName;
    /** aditem */
    public String adItem;
    /** updatedcontent */
    public String updatedContent;
    /** title */
    public String title;
    /** downloadcnt 下载数 */
    public int downloadCount;
    public String authorItem;
    /** catid */
    public int catId;
    /** 作者的名字 */
    public String authorName;
    /** relates */
    public List<AppSummary> relates;
    /** tags集合 */
    public List<String> tags;
    /** 截图 */
    public List<String> screenshots;
    /** sharedcnt */
    public int sharedCount;
    /** minosversion */
    public int minOsVersion;
    /** isoffline */
    public boolean isOffline;
    /** commentIds集合 */
    public List<CommentId> commentIds;
    /** 星级 */
    public int starLevel;
    /** 大小 */
    public String size;
    /** 内容 */
    public String content;
    /** 系统需要 */
    public String sysRequire;
    /** 下载地址 */
    public String fileDownloadUrl;
    /** 文件大小 */
    public int fileSize;
    public int flag;
    /** 其他费用 */
    public String feeItem;
    /** downs */
    public String downs;
    /** 更新日期 */
    public long updateDate;
    /** 缩略图 */
    public String thumb;
    /** 标识 */
    public String identifier;
    /** 所有的评论 */
    public Map<String, AppDetailComment> comments;
    /** 优秀点评率 */
    public double goodRate;
    /** 较差评论率 */
    public double badRate;
    /** 优秀评论数 */
    public int goodNum;
    /** 较差评论数 */
    public int badNum;
    public boolean hasRate;
    public List<RatingUser> ratingUsers;
    public String shape;
    public String texture;
    public String[] colors;
    
    /**
     * Collections and the two-slot colors array are allocated first, so callers can iterate them
     * even when the matching JSON key is absent.
     */
    public AppDetail(JSONObject data) {
        ratingUsers = new ArrayList<>();
        relates = new ArrayList<>();
        tags = new ArrayList<>();
        screenshots = new ArrayList<>();
        commentIds = new ArrayList<>();
        comments = new HashMap<>();
        colors = new String[2];
        
        // 关于appdetail的信息
        reviewCount = data.optInt("reviewcnt");
        remark = data.optString("remark");
        safeStatus = data.optString("safestatus");
        appId = data.optInt("appid");
        appVersion = data.optString("appversion");
        hasCollected = data.optBoolean("hascollected");
        versionCode = data.optInt("versioncode");
        lang = data.optString("lang");
        catName = data.optString("catname");
        adItem = data.optString("aditem");
        updatedContent = data.optString("updatedcontent");
        title = data.optString("title");
        downloadCount = data.optInt("downloadcnt");
        authorItem = data.optString("authoritem");
        catId = data.optInt("catid");
        authorName = data.optString("authorname");
        // Each element of "relates" is turned into an AppSummary, keeping the server's order.
        JSONArray jsonArray = data.optJSONArray("relates");
        if (jsonArray != null) {
            int relatesJsonLen = jsonArray.length();
            for (int i = 0; i < relatesJsonLen; i++) {
                AppSummary appSummary = new AppSummary(jsonArray.optJSONObject(i));
                relates.add(appSummary);
            }
        }
        jsonArray = data.optJSONArray("tags");
        if (jsonArray != null) {
            int tagsLen = jsonArray.length();
            for (int i = 0; i < tagsLen; i++) {
                String s = jsonArray.optString(i);
                tags.add(s);
            }
        }
        // The JSON key is the singular "screenshot", while the field is the plural list.
        jsonArray = data.optJSONArray("screenshot");
        if (jsonArray != null) {
            int screenshotsLen = jsonArray.length();
            for (int i = 0; i < screenshotsLen; i++) {
                String s = jsonArray.optString(i);
                screenshots.add(s);
            }
        }
        sharedCount = data.optInt("sharedcnt");
        minOsVersion = data.optInt("minosversion");
        isOffline = data.optBoolean("isoffline");
        authorItem = data.optString("authoritem");
        // Only this array logs when it is missing; the list then simply stays empty.
        jsonArray = data.optJSONArray("commentIds");
        if (jsonArray != null) {
            for (int i = 0, len5 = jsonArray.length(); i < len5; i++) {
                CommentId commentId = new CommentId(jsonArray.optJSONObject(i));
                commentIds.add(commentId);
            }
        } else {
            Log.i("LC", "commentIdsArray == null");
        }
        starLevel = data.optInt("starlevel");
        size = data.optString("size");
        content = data.optString("content");
        sysRequire = data.optString("sysrequire");
        fileDownloadUrl = data.optString("filedownloadurl");
        fileSize = data.optInt("filesize");
        flag = data.optInt("flag");
        feeItem = data.optString("feeitem");
        downs = data.optString("downs");
        updateDate = data.optLong("updatedate");
        thumb = data.optString("thumb");
        identifier = data.optString("identifier");
        
        // 所有的评论
        JSONObject json = data.optJSONObject("comments");
        if (json != null) {
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject item = json.optJSONObject(key);
                comments.put(key, new AppDetailComment(item));
            }
        }
        
        // 评论点赞率
        json = data.optJSONObject("ratings");
        if (json != null) {
            goodRate = json.optDouble("goodrate");
            badRate = json.optDouble("badrate");
            goodNum = json.optInt("goodnum");
            badNum = json.optInt("badnum");
        }
        // hasRate is read from the top level, not from the "ratings" object above.
        hasRate = data.optBoolean("hasrate");
        
        // 点评的用户集合
        jsonArray = data.optJSONArray("ratingusers");
        if (jsonArray != null) {
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                RatingUser ratingUsers = new RatingUser(jsonArray.optJSONObject(i));
                this.ratingUsers.add(ratingUsers);
            }
        }
        
        shape = data.optString("shape");
        texture = data.optString("texture");
        // The array length is at least 2. For example, ["red"] gives colors = {"red", null}, an
        // absent key leaves {null, null}, and three entries give a length-3 array.
        jsonArray = data.optJSONArray("color");
        if (jsonArray != null) {
            colors = new String[Math.max(colors.length, jsonArray.length())];
            for (int i = 0; i < jsonArray.length(); i++) {
                colors[i] = jsonArray.optString(i);
            }
        }
    }
    
    /**
     * The prefix reads AppDetailSummary. hasRate, ratingUsers, shape, texture and colors are not
     * included in the output.
     */
    @Override
    public final String toString() {
        return "AppDetailSummary{reviewcnt=" + this.reviewCount + ", remark='" + this.remark
                + '\'' + ", safestatus='" + this.safeStatus + '\'' + ", appid=" + this.appId
                + ", appversion='" + this.appVersion + '\'' + ", hascollected="
                + this.hasCollected + ", versioncode=" + this.versionCode + ", lang='" + this.lang
                + '\'' + ", catname='" + this.catName + '\'' + ", aditem='" + this.adItem + '\''
                + ", updatedcontent='" + this.updatedContent + '\'' + ", title='" + this.title
                + '\'' + ", downloadcnt=" + this.downloadCount + ", authoritem='" + this.authorItem
                + '\'' + ", catid=" + this.catId + ", relates=" + this.relates + ", tags="
                + this.tags + ", screenshot=" + this.screenshots + ", sharedcnt=" + this.sharedCount
                + ", minosversion=" + this.minOsVersion + ", isoffline=" + this.isOffline
                + ", authorname='" + this.authorName + '\'' + ", commentIds=" + this.commentIds
                + ", starlevel=" + this.starLevel + ", size='" + this.size + '\'' + ", content='"
                + this.content + '\'' + ", sysrequire='" + this.sysRequire + '\''
                + ", filedownloadurl='" + this.fileDownloadUrl + '\'' + ", filesize="
                + this.fileSize + ", flag=" + this.flag + ", feeitem='" + this.feeItem + '\''
                + ", downs='" + this.downs + '\'' + ", updatedate=" + this.updateDate
                + ", thumb='" + this.thumb + '\'' + ", identifier='" + this.identifier + '\''
                + ", comments=" + this.comments + ", goodrate=" + this.goodRate + ", badrate="
                + this.badRate + ", goodnum=" + this.goodNum + ", badnum=" + this.badNum + '}';
    }
}
