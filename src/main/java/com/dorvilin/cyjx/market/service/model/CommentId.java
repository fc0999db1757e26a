/*
 * Holds a comment count and a levels string read from JSON. A null object is accepted and leaves
 * count at 0 and levels null, which lets DynamicAllComment pass array elements that are not
 * objects.
 */
package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;

import org.json.JSONObject;

public final class CommentId implements Serializable {
	public int count; //评论数
	public String levels; // 层级关系
	public CommentId(JSONObject json) {
		if (null != json) {
			this.count = json.optInt("count");
			this.levels = json.optString("levels");
		}
	}
	
	public CommentId() {
		super();
	}
	@Override
	public final String toString() {
		return "CommentId{" +
				"count=" + count + ", " +
				"levels=" + '\'' + levels + '\'' +
				'}';
	} 
}
