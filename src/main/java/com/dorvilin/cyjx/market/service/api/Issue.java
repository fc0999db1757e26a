/*
 * Serializable value object holding an issue's id and question text, read from a JSON object.
 */
package com.dorvilin.cyjx.market.service.api;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Model class for holding Issue-related data.
 * 
 */
public final class Issue implements Serializable {
    public int issueId;
    public String question;

    /**
     * optInt falls back to 0 and optString to an empty string when "id" or "question" is missing,
     * so a partial object still constructs.
     */
    public Issue(JSONObject object) {
        issueId = object.optInt("id");
        question = object.optString("question");
    }

    @Override
    public final String toString() {
        return "Issue{" +
                "id=" + issueId +
                ", question='" + question + '\'' +
                '}';
    }
}
