/*
 * Parses the JSON string into a DynamicAllComment and posts a DisplayResultTask with the result;
 * CommentRefreshCallback itself posts this task through UIUtils.runOnUiThread.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.service.model.DynamicAllComment;
import com.dorvilin.cyjx.market.util.UIUtils;

import org.json.JSONObject;

final class JsonParseTask implements Runnable {

    final CommentRefreshCallback callback;
    final String json;

    JsonParseTask(CommentRefreshCallback callback, String json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            DynamicAllComment result = new DynamicAllComment(jsonObject);
            UIUtils.runOnUiThread(new DisplayResultTask(this, result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
