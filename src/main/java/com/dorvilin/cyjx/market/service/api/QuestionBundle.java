/*
 * Parses a JSON object into two lists, in array order: "questionlist" entries become Issue objects
 * and "userquestionlist" entries become SecurityAnswer objects. Both keys must be present as
 * arrays, because each loop calls length() on the result of optJSONArray.
 */
package com.dorvilin.cyjx.market.service.api;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class QuestionBundle implements Serializable {
    public ArrayList<Issue> questions = new ArrayList<>();
    public ArrayList<SecurityAnswer> userQuestions = new ArrayList<>();

    public QuestionBundle(JSONObject json) {
        JSONArray questionArray = json.optJSONArray("questionlist");
        for (int i = 0; i < questionArray.length(); i++) {
            this.questions.add(new Issue(questionArray.optJSONObject(i)));
        }
        JSONArray userQuestionArray = json.optJSONArray("userquestionlist");
        for (int i = 0; i < userQuestionArray.length(); i++) {
            this.userQuestions.add(new SecurityAnswer(userQuestionArray.optJSONObject(i)));
        }
    }
}
