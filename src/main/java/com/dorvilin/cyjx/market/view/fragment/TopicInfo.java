package com.dorvilin.cyjx.market.view.fragment;

import org.json.JSONObject;

/**
 * Holds one topic read from JSON. Only the topic id, picture URL, title, praise count and styleId
 * are filled in. Missing numbers default to 0.
 */
final class TopicInfo {
    public String description;
    public String link;
    public String picUrl;
    public String shareUrl;
    public String subtitle;
    public String title;
    public int topicId;
    public boolean selected;
    public int authorUid;
    public int praiseCount; // 点赞数量
    public int styleId; // 主题编号

   public TopicInfo(JSONObject json) {
        this.topicId = json.optInt("topicid", 0);
        this.picUrl = json.optString("picurl", "");
        // optString with no fallback returns an empty string when "title" is missing.
        this.title = json.optString("title");
        this.praiseCount = json.optInt("praisecount", 0);
       this.styleId = json.optInt("styleId", 0);
        // A negative count is raised to 0, so −3 becomes 0.
        if (this.praiseCount <= 0) {
            this.praiseCount = 0;
        }
    }
}
