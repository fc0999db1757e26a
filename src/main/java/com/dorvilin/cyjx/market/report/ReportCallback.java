/*
 * Handles the analytics report response: errors are only logged, and the interval value from a
 * JSON body is passed on to the listener.
 */
package com.dorvilin.cyjx.market.report;

import android.text.TextUtils;
import android.util.Log;

import com.dorvilin.cyjx.market.service.api.ResponseCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportCallback implements ResponseCallback {
	final IntervalListener listener;

	ReportCallback(IntervalListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onError(int code) {
		Log.w("OPAnalysisReporter", "requestError " + code);
	}

	@Override
	public final void onResponse(String content, Request raw) {
		if(!TextUtils.isEmpty(content)) {
			try {
				JSONObject response = new JSONObject(content);
				if(listener != null) {
					// The server gives seconds. A missing key gives 90, so 90000 ms, and
					// {"interval":60} becomes 60000. Unparseable content is printed and leaves the
					// interval unchanged.
					listener.setInterval(response.optInt("interval", 90) * 1000);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
