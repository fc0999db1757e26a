/*
 * Builds topic summaries from a JSON array. parseList walks the array in order and passes each
 * element to the private constructor. Title, id, description and picture are exposed through
 * getters, while the counters, sequence number, date and style id stay private. Missing keys fall
 * back to 0 or empty text.
 */
package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TopicSummary implements Serializable {

    private String title;      // 主题名
    private Integer topicId; // 主题ID
    private String description; // 描述
    private String picUrl; // 图片Url
    private int favoriteCount; // 收藏数
    private int reviewCount; // 回复数
    private int praiseCount; // 赞数
    private int seqNum; // 序列号
    private long createDate; // 创建时间
    private int styleId;

    public final String getTitle() {
        return title;
    }

    public final Integer getTopicId() {
        return topicId;
    }

    public final String getDescription() {
        return description;
    }

    public final String getPicUrl() {
        return picUrl;
    }

    private TopicSummary(final JSONObject json) {
        this.styleId = json.optInt("styleId");
        // Auto-boxed from optInt with a default of 0, so getTopicId never returns null for a
        // parsed topic.
        this.topicId = json.optInt("topicid", 0);
        this.picUrl = json.optString("picurl", "");
        this.title = json.optString("title");
        this.description = json.optString("desc");
        this.reviewCount = json.optInt("reviewcnt", 0);
        this.createDate = json.optLong("createdate", 0);
        this.praiseCount = json.optInt("praisecount", 0);
        this.seqNum = json.optInt("seqnum", 0);
        this.favoriteCount = json.optInt("favoritecnt", 0);
    }

    public static List<TopicSummary> parseList(final JSONArray jsonArray) {
        List<TopicSummary> tList = new ArrayList<TopicSummary>();

        // A null array gives an empty list rather than an exception.
        if (jsonArray == null)
            return tList;

        for (int i = 0; i < jsonArray.length(); i++) {

            try {
                // A non-object element makes optJSONObject return null and the constructor throws.
                // The catch below drops only that element, so the list can be shorter than the
                // array.
                JSONObject tobj = jsonArray.optJSONObject(i);
                tList.add(new TopicSummary(tobj));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return tList;
    }
}
