/*
 * Copies a user profile from a JSON object into public fields: ids, follow counts, colour,
 * nickname, avatar and signature. json must be non-null, and a missing key reads as 0 or an empty
 * string.
 */
package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;

import org.json.JSONObject;

public final class MasterUser implements Serializable {
	public int uid; // uid

	public int attentionCnt; // 关注数

	public String color;// 含#颜色

	public String nickname;// 昵称

	public int followerCnt; // 被关注数

	public int type;// 用户类别

	public String avatar;// 头像Url

	public String signature;// 签名

	public MasterUser(JSONObject json) {
		this.uid = json.optInt("uid");
		this.attentionCnt = json.optInt("attentioncnt");
		this.color = json.optString("color");
		this.nickname = json.optString("nickname");
		this.followerCnt = json.optInt("followercnt");
		this.type = json.optInt("type");
		this.avatar = json.optString("avatar");
		this.signature = json.optString("signature");
	}

	@Override
	public final String toString() {
		return "MasterUserSummary [uid=" + uid + ", attentioncnt=" + attentionCnt + ", color="
				+ color + ", nickname=" + nickname + ", followercnt=" + followerCnt + ", type=" + type
				+ ", avatar=" + avatar + ", signature=" + signature + "]";
	}
}
