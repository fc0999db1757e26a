/*
 * Models one user comment on an app in two ways. One constructor reads the full set of fields from
 * server JSON. The other copies a subset from a CommentSummary. fromMap applies the second
 * constructor to a whole keyed map, so comments from either source can share one type. The class
 * is Serializable, so instances can travel inside AppDetail.
 */
package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class AppDetailComment implements Serializable {
    public int id;
    public int authorId;
    public boolean isOldVersion;
    public int praiseCount;
    public String content;
    public SimpleUserInfo userInfo;
    public String version;
    public int deep;
    public boolean fromSys;
    public boolean praised;
    public String authorName;
    public int replyCount;
    public int registerId;
    public long date;
    public int rating;

    /**
     * Reads every field with opt* calls, so missing keys give 0, false or an empty string. The
     * nested "userinfo" object, possibly null, is passed straight to SimpleUserInfo.
     */
    public AppDetailComment(JSONObject data) {
        this.fromSys = data.optBoolean("fromsys");
        this.praised = data.optBoolean("praised");
        this.authorName = data.optString("authorname");
        this.userInfo = new SimpleUserInfo(data.optJSONObject("userinfo"));
        this.date = data.optLong("date");
        this.registerId = data.optInt("registerid");
        this.version = data.optString("version");
        this.id = data.optInt("id");
        this.content = data.optString("content");
        this.authorId = data.optInt("authorid");
        this.praiseCount = data.optInt("praisecount");
        this.isOldVersion = data.optBoolean("isoldversion");
        this.rating = data.optInt("rating");
        this.replyCount = data.optInt("replycnt");
        this.deep = data.optInt("deep");
    }

    /**
     * Copies only date, praise count, content, id, praised flag, reply count and user info.
     * authorName and version stay null, and the other fields keep their defaults of 0 or false.
     * The userInfo reference is shared with the summary, not rebuilt.
     */
    public AppDetailComment(CommentSummary commentSummary) {
        this.date = commentSummary.date;
        this.praiseCount = commentSummary.praiseCount;
        this.content = commentSummary.content;
        this.id = commentSummary.id;
        this.praised = commentSummary.praised;
        this.replyCount = commentSummary.replyCnt;
        this.userInfo = commentSummary.userInfo;
    }
    
    /**
     * Returns a new HashMap with the same keys. For example, {"12": summary} becomes {"12":
     * comment built from that summary}.
     */
    public static Map<String, AppDetailComment> fromMap(Map<String, CommentSummary> data) {
        Map<String, AppDetailComment> result = new HashMap<>();
        Iterator<String> iterator = data.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            result.put(key, new AppDetailComment(data.get(key)));
        }
        return result;
    }

    /**
     * The prefix reads AppDetailCommentSummary. Fields are printed in the order the JSON
     * constructor reads them.
     */
    @Override
    public final String toString() {
        return "AppDetailCommentSummary{fromsys=" + this.fromSys + ", praised=" + this.praised
                + ", authorname='" + this.authorName + '\'' + ", userinfo=" + this.userInfo
                + ", date=" + this.date + ", registerid=" + this.registerId + ", version='"
                + this.version + '\'' + ", id=" + this.id + ", content='" + this.content + '\''
                + ", authorid=" + this.authorId + ", praisecount=" + this.praiseCount
                + ", isoldversion=" + this.isOldVersion + ", rating=" + this.rating + ", replycnt="
                + this.replyCount + ", deep=" + this.deep + '}';
    }
}
