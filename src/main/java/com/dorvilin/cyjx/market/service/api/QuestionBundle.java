package com.dorvilin.cyjx.market.service.api;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serializable holder for the question list and the user's answered questions.
 */
public final class QuestionBundle implements Serializable {
    public ArrayList<Issue> questions = new ArrayList<>();
    public ArrayList<SecurityAnswer> userQuestions = new ArrayList<>();

    /**
     * Both "questionlist" and "userquestionlist" must be arrays; if either is missing, length() is
     * called on null and throws.
     */
    public QuestionBundle(JSONObject jSONObject) {
        JSONArray optJSONArray = jSONObject.optJSONArray("questionlist");
        for (int i = 0; i < optJSONArray.length(); i++) {
            this.questions.add(new Issue(optJSONArray.optJSONObject(i)));
        }
        JSONArray optJSONArray2 = jSONObject.optJSONArray("userquestionlist");
        for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
            this.userQuestions.add(new SecurityAnswer(optJSONArray2.optJSONObject(i2)));
        }
    }
}
