/*
 * Reads the colours and texts of a topic page's style block from one JSON object into public
 * string fields.
 */
package com.dorvilin.cyjx.market.service.model;

import com.dorvilin.cyjx.market.util.AndroidUtil;

import org.json.JSONObject;

/**
 * 专题样式
 */
public final class ThemeStyle {

    public String titleColor;
    public String descColor;
    public String bgColor;
    public String btnBorderColor;
    public String btnBgColor;
    public String btnTextColor;
    public String btnText;
    public String btnLink;
    public String tagBgColor;
    public String tagTextColor;
    public String tagText;

    /**
     * Every colour key goes through AndroidUtil.validColorOrDefault, and a missing colour key
     * reaches that call as "". btnText, btnLink and tagText are stored as given, "" when absent.
     */
    public ThemeStyle(JSONObject jo) {
        titleColor = AndroidUtil.validColorOrDefault(jo.optString("titleColor"));
        descColor = AndroidUtil.validColorOrDefault(jo.optString("descColor"));
        bgColor = AndroidUtil.validColorOrDefault(jo.optString("bgColor"));
        btnBorderColor = AndroidUtil.validColorOrDefault(jo.optString("btnBorderColor"));
        btnBgColor = AndroidUtil.validColorOrDefault(jo.optString("btnBgColor"));
        btnTextColor = AndroidUtil.validColorOrDefault(jo.optString("btnTextColor"));
        btnText = jo.optString("btnText", "");
        btnLink = jo.optString("btnLink", "");
        tagBgColor = AndroidUtil.validColorOrDefault(jo.optString("tagBgColor"));
        tagTextColor = AndroidUtil.validColorOrDefault(jo.optString("tagTextColor"));
        tagText = jo.optString("tagText", "");
    }
}
