/*
 * Reads one subject module from JSON: its id ("styleid" gives the style id), its multi-image
 * layout ("style"), its picture address, its title, and the nested "applist" array, which goes to
 * AppSummary.fromJsonArray. Missing numbers become 0 and missing strings become empty, as the opt
 * getters return.
 */
package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public final class SubjectDefaultAppSummary implements Serializable {

    public int id; // 模块id
    public int styleId; // 模块样式id
    public String picUrl; // 模块图片地址
    public String title; // 模块标题
    public List<AppSummary> appList;
    public int layoutStyle; // 专题多图样式

    public SubjectDefaultAppSummary(JSONObject json) {
        this.id = json.optInt("id");
        this.styleId = json.optInt("styleid");
        this.layoutStyle = json.optInt("style");
        this.appList = AppSummary.fromJsonArray(json.optJSONArray("applist"));
        this.picUrl = json.optString("picurl");
        this.title = json.optString("title");
    }

    @Override
    public final String toString() {
        return "SubjectDefaultAppSummary [id=" + id + ", styleid=" + styleId + ", layoutStyle=" + layoutStyle +
                ", appList=" + appList + ", picurl=" + picUrl + ", title=" + title + "]";
    }
}
