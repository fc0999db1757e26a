/*
 * Holds a hot search term and turns its raw search count into short display text when it is parsed
 * from JSON.
 */
package com.dorvilin.cyjx.market.service.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热搜词条
 */
public final class SearchHotword {

	private String keyword;// 搜索词

	private String countText;// 搜索次数

	public final String getKeyword() {
		return keyword;
	}

	public final String getCountText() {
		return countText;
	}

	private SearchHotword(JSONObject json) {
		this.keyword = json.optString("keyword");
		// Counts under 10000 print as whole numbers followed by 次; for example, 9999 gives
		// "9999次". Larger counts are divided by 10000 and shown to two decimals followed by 万次;
		// for example, 123456 gives "12.35万次". String.format uses the default locale for the
		// decimal mark.
		float c = json.optInt("count") * 1.0f;
		if (c < 10000) {
			countText = (int) c + "次";
		} else {
			countText = String.format("%.2f", c / 10000) + "万次";
		}
	}

	/**
	 * json must be non-null, since length() is called without a check.
	 */
	public static List<SearchHotword> fromJsonArray(JSONArray json) {
		List<SearchHotword> list = new ArrayList<SearchHotword>();
		for (int i = 0; i < json.length(); i++) {
			list.add(new SearchHotword(json.optJSONObject(i)));
		}
		return list;
	}
}
