/*
 * Holds a user shown next to a rating, read from JSON. It records whether the viewer has up-voted,
 * plus profile data, follow and app counts, and the relation status. Missing keys read as false, 0
 * or an empty string.
 */
package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;

import org.json.JSONObject;

public final class RatingUser implements Serializable {
	public boolean ding; // 是否已顶

	public int uid; // uid

	public String color;// 含#颜色

	public String nickname;// 昵称

	public String avatar;// 头像Url

	public int attentionCnt; // 关注数

	public int appCnt; // app数

	public int type;// 用户类别

	public int followerCnt; // 被关注数

	public int relStatus; // 与用户的关系状态

	public String signature;// 签名

	public RatingUser() {
		super();
	}

	public RatingUser(JSONObject json) {
		this.ding = json.optBoolean("ding");
		this.uid = json.optInt("uid");
		this.color = json.optString("color");
		this.nickname = json.optString("nickname");
		this.avatar = json.optString("avatar");
		this.attentionCnt = json.optInt("attentioncnt");
		this.appCnt = json.optInt("appcnt");
		this.type = json.optInt("type");
		this.followerCnt = json.optInt("followercnt");
		this.relStatus = json.optInt("relstatus");
		this.signature = json.optString("signature");
	}

	@Override
	public final String toString() {
		// Prints only ding, uid, color, nickname and avatar; the counts, type, relation status and
		// signature are left out.
		return "RatingUser{" + "ding=" + ding + ", uid=" + uid + ", color='" + color + '\''
				+ ", nickname='" + nickname + '\'' + ", avatar='" + avatar + '\'' + '}';
	}
}
