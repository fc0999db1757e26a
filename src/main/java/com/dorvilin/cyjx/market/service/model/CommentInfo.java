/*
 * Holds one app review parsed from JSON: text, rating, author, device, reply and praise counts,
 * and the reviewer's UserBase. The constructor turns the seconds-based date into MM/dd HH:mm text
 * with the dateFormat field. Field initializers run before the constructor body, so that formatter
 * is ready when it is used. fromJsonArray maps an array of review objects in order.
 */
package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CommentInfo implements Serializable {
    public String content;// 내용

    public int id;// 평가 ID

    public String authorName;// 작자명

    public Boolean isOldVersion;// 是否旧版本评论

    public int rating;// 评分

    public String date;// 评论时间, 格式 MM/dd HH:mm

    /**
     * One formatter per instance. It uses the default locale and time zone, so the date text
     * depends on device settings.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());

    public boolean fromSys;// 是否系统添加

    public UserBase user;// 用户信息

    public String deviceModel;// 设备型号

    public int replyCnt;// 평가 reply数

    public int toUid;// 回复对象uid

    public int registerId;// 注册id

    public int toRegisterId;// 回复对象注册id

    public int praiseCount;// 点赞数

    public boolean praised;// 是否已点赞

    public CommentInfo() {
    }

    private CommentInfo(JSONObject json) {
        this.content = json.optString("content");
        this.id = json.optInt("id");
        this.fromSys = json.optBoolean("fromsys");
        this.authorName = json.optString("authorname");
        this.isOldVersion = json.optBoolean("isoldversion");
        // Keys that are absent or JSON null are skipped here and below, so those fields stay 0.
        if (!json.isNull("rating")) {
            this.rating = json.optInt("rating");
        }
        // The service date is in seconds and Date takes milliseconds, hence the factor of 1000.
        // For example, 86400 becomes 86400000 ms, which is 01/02 00:00 in UTC. A missing date
        // reads as 0, the start of 1970.
        this.date = dateFormat.format(new Date(json.optLong("date") * 1000));

        this.deviceModel = json.optString("devicemodel");
        // An absent or JSON null userinfo gives an empty UserBase, so user is not left null in
        // that case.
        if (!json.isNull("userinfo")) {
            this.user = new UserBase(json.optJSONObject("userinfo"));
        } else {
            this.user = new UserBase();
        }
        if (!json.isNull("replycnt")) {
            this.replyCnt = json.optInt("replycnt");
        }
        if (!json.isNull("touid")) {
            this.toUid = json.optInt("touid");
        }
        if (!json.isNull("registerid")) {
            this.registerId = json.optInt("registerid");
        }
        if (!json.isNull("toregisterid")) {
            this.toRegisterId = json.optInt("toregisterid");
        }
        this.praised = json.optBoolean("praised");
        this.praiseCount = json.optInt("praisecount");
    }

    /**
     * json must be non-null, and nothing is caught. A single element that is not an object makes
     * the constructor throw and ends the whole call.
     */
    public static List<CommentInfo> fromJsonArray(JSONArray json) {
        List<CommentInfo> list = new ArrayList<CommentInfo>();

        for (int i = 0; i < json.length(); i++) {
            list.add(new CommentInfo(json.optJSONObject(i)));
        }

        return list;
    }

    @Override
    public final String toString() {
        return "CommentsInfo{" +
                "content='" + content + '\'' +
                ", id=" + id +
                ", authorName='" + authorName + '\'' +
                ", isOldVersion=" + isOldVersion +
                ", rating=" + rating +
                ", date='" + date + '\'' +
                ", fromsys=" + fromSys +
                ", user=" + user +
                ", devicemodel='" + deviceModel + '\'' +
                ", replycnt=" + replyCnt +
                ", touid=" + toUid +
                ", registerid=" + registerId +
                ", toregisterid=" + toRegisterId +
                ", praisecount=" + praiseCount +
                ", praised=" + praised +
                ", format=" + dateFormat +
                '}';
    }
}
