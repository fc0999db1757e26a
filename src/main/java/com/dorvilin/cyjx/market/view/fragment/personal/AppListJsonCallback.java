/*
 * Parses a JSON string reply and reads its "list" array into AppSummary objects. It sorts them
 * with the fragment's comparator and posts them to loadHandler, whose empty-list branch handles a
 * reply with no items. Request failures forward their code to updateHandler as the message's what.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AppSummary;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class AppListJsonCallback implements ResultCallback {
    final AppListFragment fragment;

    AppListJsonCallback(AppListFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void onFailure(int code) {
	Message msg = Message.obtain();
	msg.what = code;
	this.fragment.updateHandler.sendMessage(msg);
    }

    @Override
    public final void onSuccess(Object result, int code) {
	String json = (String) result;
	JSONObject rootObject = null;
	try {
	    // A reply that is not valid JSON is only logged. No message is sent, so neither handler
	    // learns of it and the list's loading state is left as it was.
	    rootObject = new JSONObject(json);
	} catch (JSONException e) {
	    e.printStackTrace();
	    return;
	}
	// A missing "list" key makes optJSONArray return null, which is handed to
	// AppSummary.fromJsonArray as is.
	List<AppSummary> apps = AppSummary.fromJsonArray(rootObject.optJSONArray("list"));
	if (this.fragment.getActivity() != null) {
	    Message message = new Message();
	    message.obj = apps;
	    // The sort is guarded by the raw string, not by the parsed list. Reaching this line
	    // already means the string parsed as JSON, so it is non-empty.
	    if (json != null && !json.isEmpty()) {
		Collections.sort(apps, this.fragment.comparator);
	    }
	    this.fragment.loadHandler.sendMessage(message);
	}
    }
}
