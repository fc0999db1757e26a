/*
 * Represents one review and builds it from either a raw org.json object or a CommentSummary.
 * toArray converts a whole map of summaries, keeping the keys, and toString serializes every
 * field, including the expand flag, with Gson.
 */
package com.dorvilin.cyjx.market.service.model.gsonmodel.subject;

import com.google.gson.Gson;
import com.dorvilin.cyjx.market.service.model.CommentSummary;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SubjectReviewBean {
    public int id;
    public int registerid;
    public int topicid;
    public int uid;
    public int rating;
    public String content;
    public long date;
    public String username;
    public int praisecount;
    public String devicemodel;
    public SubjectReviewUserInfo userinfo;
    public int replycnt;
    public boolean praised;

    /**
     * Set by neither constructor; every new review starts with false.
     */
    public boolean isExpaned = false;

    public SubjectReviewBean(JSONObject jsonObject) {
        content = jsonObject.optString("content");
        date = jsonObject.optLong("date");
        devicemodel = jsonObject.optString("devicemodel");
        id = jsonObject.optInt("id");
        praisecount = jsonObject.optInt("praisecount");
        rating = jsonObject.optInt("rating");
        registerid = jsonObject.optInt("registerid");
        topicid = jsonObject.optInt("topicid");
        uid = jsonObject.optInt("uid");
        replycnt = jsonObject.optInt("replycnt");
        username = jsonObject.optString("username");
        praised = jsonObject.optBoolean("praised");
        // optJSONObject gives null when the key is missing or not an object; the user info
        // constructor then keeps its defaults, so userinfo itself is never null here.
        userinfo = new SubjectReviewUserInfo(jsonObject.optJSONObject("userinfo"));
    }

    /**
     * Copies only some fields: rating, registerid, topicid and username keep their defaults.
     * commentSummarys.userInfo must be non-null or the nested copy throws.
     */
    public SubjectReviewBean(CommentSummary commentSummarys) {
        content = commentSummarys.content;
        date = commentSummarys.date;
        devicemodel = commentSummarys.deviceModel;
        id = commentSummarys.id;
        praisecount = commentSummarys.praiseCount;
        replycnt = commentSummarys.replyCnt;
        praised = commentSummarys.praised;
        uid = commentSummarys.uid;

        userinfo = new SubjectReviewUserInfo();
        userinfo.avatar = commentSummarys.userInfo.avatar;
        userinfo.color = commentSummarys.userInfo.color;
        userinfo.nickname = commentSummarys.userInfo.nickname;
        userinfo.uid = commentSummarys.userInfo.uid;
    }

    /**
     * Builds a new HashMap with each key of the input mapped to a converted review; an empty map
     * gives an empty result.
     */
    public static Map<String, SubjectReviewBean> toArray(Map<String, CommentSummary> list) {

        Map<String, SubjectReviewBean> result = new HashMap<String, SubjectReviewBean>();
        for (String key : list.keySet()) {
            result.put(key, new SubjectReviewBean(list.get(key)));
        }
        return result;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
