/*
 * Holds one advertisement entry read from a JSON object. The constructor copies the scalar fields
 * and wraps the nested style config in a ThemeStyle. The getters expose every field except the id
 * and the level, which are stored but never read back here.
 */
package com.dorvilin.cyjx.market.service.model;

import org.json.JSONObject;

public final class AdItem {
	
	
	/** 广告的id */
	private int adId;
	/** 广告的名称 */
	private String adTitle;
	/** 广告的描述 */
	private String adDesc;
	/** 等级，未使用 */
	private int adLevel;
	/** 样式的id */
	private int styleId;
	/** 广告的图片 */
	private String picUrl;
	/** 广告的类型 */
	private String type;
	/** 类型对应的数据 */
	private String typeData;
	/** 样式配置 */
	private ThemeStyle styleConfig;
	
	public final String getPicUrl() {
		return picUrl;
	}
	public final String getType() {
		return type;
	}
	public final String getTypeData() {
		return typeData;
	}
	public final String getAdTitle() {
		return adTitle;
	}
	public final String getAdDesc() {
		return adDesc;
	}
	public final int getStyleId() {
		return styleId;
	}
	public final ThemeStyle getStyleConfig() {
		return styleConfig;
	}
	
	
	/**
	 * Every read uses an opt* call, so a missing key gives 0 for numbers and an empty string for
	 * text instead of throwing.
	 */
	public AdItem(JSONObject jsonObject) {
		adId = jsonObject.optInt("adid");
		type = jsonObject.optString("type");
		// Only the type data is trimmed. optString returns text, not null, for a missing key, so
		// trim() always has a string to act on.
		typeData = jsonObject.optString("typedata").trim();
		adTitle = jsonObject.optString("adtitle");
		picUrl = jsonObject.optString("picurl");
		adDesc = jsonObject.optString("addesc");
		adLevel = jsonObject.optInt("adlevel");
		styleId = jsonObject.optInt("styleid");
		styleConfig = new ThemeStyle(jsonObject.optJSONObject("styleconfig"));
	}
	
	
}
