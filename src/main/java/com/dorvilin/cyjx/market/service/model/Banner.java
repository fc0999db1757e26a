/*
 * Turns a JSON array of home-page banners into Banner objects, each keeping its first picture and
 * a list of BannerButton children that point back to it. parseList is the entry point: it walks
 * the array in order and can keep the raw array text in a static field, which getCachedJson
 * returns later.
 */
package com.dorvilin.cyjx.market.service.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用首页banner
 */
public final class Banner {


    /**
     * json格式 使用缓存banner
     */
    private static String cachedJson = null;

    public final List<BannerButton> getButtons() {
        return buttons;
    }

    public final String getPicture() {
        return picture;
    }

    public final int getId() {
        return id;
    }

    public final long getStartDate() {
        return startDate;
    }

    public final long getEndDate() {
        return endDate;
    }

    public final int getShowSec() {
        return showSec;
    }

    public static  String getCachedJson(){
        return cachedJson;
    }

    /**
     * A null array gives an empty list and leaves the cache untouched. The raw text is cached only
     * when isLoginFirst is true, so a later call with false keeps the earlier copy.
     */
    public static List<Banner> parseList(JSONArray jsonArray , boolean isLoginFirst) {
        List<Banner> result = new ArrayList<Banner>();

        if (jsonArray != null) {
            if(isLoginFirst)
                cachedJson = jsonArray.toString();
            for (int i = 0; i < jsonArray.length(); ++i) {
                result.add(new Banner(jsonArray.optJSONObject(i)));
            }
        }
        return result;
    }

    private Banner(JSONObject json) {
        // Any missing numeric key reads as 0 through the opt* calls.
        id = json.optInt("id");
        updateDate = json.optLong("updatedate");
        startDate = json.optLong("startdate");
        endDate = json.optLong("enddate");
        showSec = json.optInt("showsec");
        showType = json.optInt("showtype");
        JSONArray pictureArr = json.optJSONArray("pictures");
        // Only the first picture is kept. isNull(0) is true for an empty array, so picture then
        // stays null.
        if (pictureArr != null && !pictureArr.isNull(0)) {
        	picture = pictureArr.optString(0);
        }
        JSONArray btnArr = json.optJSONArray("buttons");
        if (btnArr != null) {
            buttons = new ArrayList<BannerButton>();
            // The loop ends at the first null or missing entry, so for [a, null, b] only a's
            // button is added. Without a buttons array the list stays null rather than empty.
            for (int i = 0; !btnArr.isNull(i); ++i) {
                buttons.add(new BannerButton(this, btnArr.optJSONObject(i)));
            }
        }
    }

    /**
     * banner 广告ID
     */
    private int id;

    /**
     * banner更新时间
     */
    private long updateDate;

    /**
     * banner起始日期
     */
    private long startDate;

    /**
     * banner结束日期
     */
    private long endDate;

    /**
     * 展现时间间隔
     */
    private int showSec;

    /**
     * 显示类型
     */
    private int showType;

    /**
     * 图片地址
     */
    private String picture;

    /**
     * 按钮
     */
    private List<BannerButton> buttons;
}
