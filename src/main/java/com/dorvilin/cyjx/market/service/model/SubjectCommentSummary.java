/*
 * Turns a JSON array of subject comments into a list of summaries, one per element in array order.
 * Each summary reads its fields from lower-case keys and reads its nested "userinfo" object into a
 * UserInfo that points back at the comment. The JSON constructor is private, so parseList is the
 * only way shown to build a parsed instance; the public no-argument constructor yields an empty
 * comment.
 */
package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专题评论
 *
 */
public final class SubjectCommentSummary implements Serializable {
    public String deviceModel; // 机型
    public long date; // 评论时间
    public String content; // 回复内容
    public int id; // 评论表ID
    public int praiseCount; // 赞次数
    public int replyCount; // 回复次数
    public int registerId; // 用户注册表ID
    public int uid; // 用户表ID
    /**
     * Not read from JSON here, so parsed comments keep 0 unless a caller sets it.
     */
    public int extraCount; // 前面还有几条评论
    /**
     * The initializer runs before either constructor body, so every instance starts with an empty
     * UserInfo; the JSON constructor then replaces it.
     */
    public UserInfo userInfo = new UserInfo(this); // 用户信息

    private SubjectCommentSummary(JSONObject json) {
        this.deviceModel = json.optString("devicemodel");
        this.uid = json.optInt("uid");
        this.content = json.optString("content");
        this.id = json.optInt("id");
        this.praiseCount = json.optInt("praisecount");
        this.replyCount = json.optInt("replycnt");
        this.date = json.optLong("date");
        this.registerId = json.optInt("registerid");
        this.userInfo = new UserInfo(this, json.optJSONObject("userinfo"));
    }

    public SubjectCommentSummary() {
    }

    public static List<SubjectCommentSummary> parseList(JSONArray jsonArray) {
        List<SubjectCommentSummary> cList = new ArrayList<SubjectCommentSummary>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonobj = jsonArray.optJSONObject(i);
            cList.add(new SubjectCommentSummary(jsonobj));
        }
        return cList;
    }

    @Override
    public final String toString() {
        return "SubjectCommentSummary{" + "devicemodel='" + deviceModel + '\'' + ", date='" + date
                + '\'' + ", content='" + content + '\'' + ", id=" + id + ", praisecount="
                + praiseCount + ", replycnt=" + replyCount + ", registerid=" + registerId + ", uid="
                + uid + ", userinfo=" + userInfo + '}';
    }
}
