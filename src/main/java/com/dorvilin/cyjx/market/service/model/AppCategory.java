/*
 * Turns a JSON array of category objects into AppCategory values. fromJsonArray builds each one
 * through the private constructor, and any element whose construction throws is logged and
 * skipped. Instances have getters only, so they do not change after construction.
 */
package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppCategory implements Serializable {
    private String title;// 分类标题

    private Integer catId;// 类别id

    private String picUrl;// 分类图片

    private Integer count;// app count in category

    private long updateTime;

    public final String getTitle() {
        return this.title;
    }

    public final Integer getCatId() {
        return this.catId;
    }

    public final String getPicUrl() {
        return this.picUrl;
    }

    public final Integer getCount() {
        return this.count;
    }

    private AppCategory(JSONObject json) {
        // A missing catid reads as 0 and a missing picurl as an empty string; count and updatetime
        // also read as 0 when absent.
        this.catId = json.optInt("catid", 0);
        this.picUrl = json.optString("picurl", "");
        this.title = json.optString("title");
        this.count = json.optInt("count");
        this.updateTime = json.optLong("updatetime");
    }

    public final long getUpdateTime() {
        return updateTime;
    }

    /**
     * json must be non-null, since length() is called without a check. An element that is not an
     * object gives a null JSONObject; the constructor then throws and the element is skipped.
     */
    public static List<AppCategory> fromJsonArray(JSONArray json) {
        List<AppCategory> list = new LinkedList<AppCategory>();

        for (int i = 0; i < json.length(); i++) {
            try {
                list.add(new AppCategory(json.optJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }
}
