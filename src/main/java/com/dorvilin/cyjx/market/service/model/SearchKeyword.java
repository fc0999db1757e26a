/*
 * Holds a search keyword with its id, creation time and result count. The JSON constructor and
 * fromJsonArray read it, and toJson writes the same four keys back, so a saved string can be
 * parsed again. equals and hashCode both go by the keyword alone.
 */
package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchKeyword implements Serializable {
    protected String createTime;
    protected int id;
    protected String keyword;
    protected int numFound;

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final int getId() {
        return this.id;
    }

    public final String getKeyword() {
        return this.keyword;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public final int getNumFound() {
        return this.numFound;
    }

    public final void setNumFound(int numFound) {
        this.numFound = numFound;
    }

    public SearchKeyword() {
    }

    public SearchKeyword(JSONObject json) {
        this.createTime = json.optString("createtime");
        this.id = json.optInt("id");
        this.keyword = json.optString("keyword");
        this.numFound = json.optInt("numfound");
    }

    /**
     * json must be non-null. A non-object element makes the constructor throw and ends the call.
     */
    public static List<SearchKeyword> fromJsonArray(JSONArray json) {
        List<SearchKeyword> list = new LinkedList<SearchKeyword>();

        for (int i = 0; i < json.length(); i++) {
            list.add(new SearchKeyword(json.optJSONObject(i)));
        }

        return list;
    }

    /**
     * org.json drops a key when put is given a null value, so a null createTime or keyword is left
     * out of the output. Any exception is swallowed, and the keys added so far are still returned.
     */
    public final String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("createtime", createTime);
            object.put("id", id);
            object.put("keyword", keyword);
            object.put("numfound", numFound);
        } catch (Exception e) {

        }
        return object.toString();
    }

    /**
     * Two entries with the same keyword are equal whatever their id, time or count, so contains
     * and remove on a list match by keyword. hashCode uses the same field so that hashed
     * collections agree with equals.
     */
    @Override
    public final boolean equals(Object o) {
        boolean rlt = false;
        if (o != null && o instanceof SearchKeyword) {
            SearchKeyword tmp = (SearchKeyword) o;
            rlt = keyword.equals(tmp.keyword);
        }
        return rlt;
    }

    @Override
    public final int hashCode() {
        return keyword == null ? 0 : keyword.hashCode();
    }
}
