/*
 * Holds one clickable button parsed from a banner's JSON entry, with a package-visible link back
 * to the Banner that created it.
 */
package com.dorvilin.cyjx.market.service.model;

import org.json.JSONObject;

public final class BannerButton {

	public final String getVal() {
		return val;
	}

	public final int getPos() {
		return pos;
	}

	public final void setPos(int pos) {
		this.pos = pos;
	}

	public final String getPic() {
		return pic;
	}

	public final String getType() {
		return type;
	}

	final Banner banner;

	/**
	 * Missing string keys give "" and a missing pos gives 0; pos can be changed later through
	 * setPos.
	 */
	public BannerButton(Banner banner, JSONObject json) {
		this.banner = banner;
		pos = json.optInt("pos");
		pic = json.optString("pic");
		type = json.optString("type");
		val = json.optString("val");
	}

	/**
	 * 位置
	 */
	private int pos;

	/**
	 * 按钮图标地址
	 */
	private String pic;

	/**
	 * 点击打开类型
	 */
	private String type;

	/**
	 * 值
	 */
	private String val;
}
