/*
 * Result callback for loading the security-question settings. Success parses the response string
 * as JSON into a QuestionBundle stored on the fragment, then posts a UI task with its question and
 * user-answer lists. A request failure or a JSON parse error each posts a task that shows the
 * loading layout's error state.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.service.api.QuestionBundle;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class SecrecyLoadCallback implements ResultCallback {
	final SecrecySettingsFragment fragment;

	SecrecyLoadCallback(SecrecySettingsFragment fragment) {
		this.fragment = fragment;
	}

	SecrecyLoadCallback(SecrecySettingsFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	public final void onFailure(int state) {
		UIUtils.runOnUiThread(new SecrecyLoadRetryTask(this));
	}

	@Override
	public final void onSuccess(Object result, int code) {
		try {
			// The bundle is stored on the fragment before the UI task is posted.
			this.fragment.settingsRequest = new QuestionBundle(new JSONObject(((String) result)));
			UIUtils.runOnUiThread(new SecrecyLoadUiTask(this, this.fragment.settingsRequest.questions, this.fragment.settingsRequest.userQuestions));
		}
		catch(JSONException e) {
			e.printStackTrace();
			UIUtils.runOnUiThread(new SecrecyLoadFailureTask(this));
		}
	}
}
