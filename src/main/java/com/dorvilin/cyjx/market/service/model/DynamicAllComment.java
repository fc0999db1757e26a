package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * APP评论全量信息(包括层级关系的层级和每层的评论列表，以及各层评论的详细内容)
 */
public final class DynamicAllComment implements Serializable {
    // 评论的层级关系
    public List<CommentId> commentIds = new ArrayList<CommentId>();

    // 评论的详细内容
    public Map<String, CommentSummary> comments = new HashMap<String, CommentSummary>();

    public int pageSize; // 每页评论数

    public int reviewCnt; //评论总数

    public DynamicAllComment() {
        super();
    }

    /**
     * Fills two structures. commentIds keeps the array order of the level entries, and comments
     * maps each property name of the comments object to its parsed CommentSummary.
     */
    public DynamicAllComment(JSONObject json) {
        super();

        this.pageSize = json.optInt("pagesize");
        this.reviewCnt = json.optInt("reviewcnt");

        // Both "commentIds" and "comments" must be present: a missing array or object gives null
        // here, and the loop or the keys() call then throws.
        JSONArray arrCommentId = json.optJSONArray("commentIds");
        for (int i = 0; i < arrCommentId.length(); i++) {
        	// A non-object element reaches CommentId as null and becomes an entry with count 0.
        	commentIds.add(new CommentId(arrCommentId.optJSONObject(i)));
        }

        JSONObject objComments = json.optJSONObject("comments");
        Iterator<String> keys = objComments.keys();
        JSONObject objIdNComment;
        while(keys.hasNext()){
            String key = keys.next();
            objIdNComment = objComments.optJSONObject(key);
            // Keyed by the JSON property name; the HashMap keeps no order, so lookups must go by
            // key.
            comments.put(key, new CommentSummary(objIdNComment));
        }
    }

    @Override
    public final String toString() {
        return "DynamicAllCommentSummary{" +
                "pagesize=" + pageSize +
                ", reviewcnt=" + reviewCnt +
                ", commentIds=" + commentIds +
                ", comments=" + comments +
                '}';
    }
}
