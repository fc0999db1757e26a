/*
 * Serializable value holding a security question, its answer and an id, read from a JSONObject.
 */
package com.dorvilin.cyjx.market.service.api;

import java.io.Serializable;

import org.json.JSONObject;

public final class SecurityAnswer implements Serializable{
    public int id;
    public String answer;
    public String question;

    public SecurityAnswer(JSONObject jo) {
        // The opt getters never throw: a missing id becomes 0 and missing strings become "". jo
        // itself must be non-null.
        id = jo.optInt("id");
        answer = jo.optString("answer");
        question = jo.optString("question");
    }

    @Override
    public final String toString() {
        return "Answer{" +
                "id=" + id +
                ", answer='" + answer + '\'' +
                ", question='" + question + '\'' +
                '}';
    }
}
