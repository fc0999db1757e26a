/*
 * Holds a reviewer's profile fields, filled either field by field after the empty constructor or
 * from an org.json object, and prints them all in toString.
 */
package com.dorvilin.cyjx.market.service.model.gsonmodel.subject;

import org.json.JSONObject;

public class SubjectReviewUserInfo {
    public int attentioncnt;
    public int followercnt;
    public int uid;
    public int type;
    public String avatar;
    public String nickname;
    public String signature;
    public String color;

    public SubjectReviewUserInfo() {
    }

    /**
     * A null object leaves every field at its default, 0 or null; otherwise missing keys read as 0
     * or empty string.
     */
    public SubjectReviewUserInfo(JSONObject userinfo) {
        if (userinfo != null) {
            attentioncnt = userinfo.optInt("attentioncnt");
            avatar = userinfo.optString("avatar");
            color = userinfo.optString("color");
            followercnt = userinfo.optInt("followercnt");
            nickname = userinfo.optString("nickname");
            signature = userinfo.optString("signature");
            type = userinfo.optInt("type");
            uid = userinfo.optInt("uid");
        }
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so a null avatar prints as 'null'.
        return "SubjectReviewUserInfo{" +
                "attentioncnt=" + attentioncnt +
                ", avatar='" + avatar + '\'' +
                ", color='" + color + '\'' +
                ", followercnt=" + followercnt +
                ", nickname='" + nickname + '\'' +
                ", signature='" + signature + '\'' +
                ", type=" + type +
                ", uid=" + uid +
                '}';
    }
}
