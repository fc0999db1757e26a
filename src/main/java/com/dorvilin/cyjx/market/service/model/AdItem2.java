/*
 * Builds ad entries from a JSON array of objects. fromJsonArray walks the array and hands each
 * element to the private constructor, which copies the ad fields and takes three style values from
 * a ThemeStyle built on the "styleconfig" object. An element whose construction throws is logged
 * and left out, so the list can be shorter than the array.
 */
package com.dorvilin.cyjx.market.service.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdItem2 {
    private String adTitle;
    public String styleFirst;
    public String styleSecond;
    public String styleThird;
    private Integer adId;
    private String typeData;
    private String picUrl;
    private String type;

    public final String getAdTitle() {
        return this.adTitle;
    }

    public final String getTypeData() {
        return this.typeData;
    }

    public final String getPicUrl() {
        return this.picUrl;
    }

    public final String getType() {
        return this.type;
    }

    public AdItem2() {
    }

    /**
     * Reached only through fromJsonArray. A null element makes the first read throw, and
     * fromJsonArray's catch then drops it.
     */
    private AdItem2(JSONObject json) {
        this.adTitle = json.optString("adtitle");

        ThemeStyle sty = new ThemeStyle(json.optJSONObject("styleconfig"));
        this.styleFirst = sty.tagBgColor;
        this.styleSecond = sty.tagTextColor;
        this.styleThird = sty.tagText;

        this.adId = json.optInt("adid");
        // Trimmed so that leading or trailing whitespace in "typedata" is dropped; a missing key
        // gives an empty string.
        this.typeData = json.optString("typedata")
                .trim();
        this.picUrl = json.optString("picurl");
        this.type = json.optString("type");
    }

    public static List<AdItem2> fromJsonArray(JSONArray json) {
        List<AdItem2> list = new ArrayList<AdItem2>();

        // A null array yields an empty list instead of an exception.
        if (json != null) {
            for (int i = 0; i < json.length(); i++) {
                try {
                    list.add(new AdItem2(json.optJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }
}
