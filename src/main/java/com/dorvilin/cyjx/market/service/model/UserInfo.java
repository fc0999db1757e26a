/*
 * Holds the nickname, avatar, color and uid of a comment author, and the owner field ties it to
 * the SubjectCommentSummary that created it. The one-argument constructor leaves the four values
 * null or 0, while the two-argument one reads them with opt getters.
 */
package com.dorvilin.cyjx.market.service.model;

import org.json.JSONObject;

public final class UserInfo {
    public String color;
    public String nickname;
    public String avatar;
    public int uid;
    final SubjectCommentSummary owner;

    public UserInfo(final SubjectCommentSummary owner,final JSONObject json) {
        this.owner = owner;
        this.uid = json.optInt("uid");
        this.color = json.optString("color");
        this.nickname = json.optString("nickname");
        this.avatar = json.optString("avatar");
    }

    public UserInfo(final SubjectCommentSummary owner) {
        this.owner = owner;
    }

    @Override
    public final String toString() {
        return "UserInfo{" +
                "uid=" + uid +
                ", color='" + color + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
