/*
 * Holds a user's uid, color, nickname and avatar, read from a JSONObject with opt getters, so
 * absent keys give 0 or empty strings instead of throwing.
 */
package com.dorvilin.cyjx.market.service.model;

import org.json.JSONObject;

/**
 * 简单的用户信息：uid，昵称，头像码，头像
 */
public final class SimpleUserInfo {
    public int uid; // 用户表ID
    public String color;
    public String nickname;
    public String avatar;

    public SimpleUserInfo(final JSONObject json) {
        // A null object leaves every field at its Java default (0 and null), the same state the
        // no-argument constructor gives.
        if (json != null) {
            this.uid = json.optInt("uid");
            this.color = json.optString("color");
            this.nickname = json.optString("nickname");
            this.avatar = json.optString("avatar");
        }
    }

    public SimpleUserInfo() {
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
