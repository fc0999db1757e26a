/*
 * One app usage session: a random UUID id, a start time from onResume, an end time and duration
 * set on each onPause, and the JSON records of pages finished in it. toJson nests the pages array
 * as it stands, and endTime and duration are 0 until the first pause.
 */
package com.dorvilin.cyjx.market.report;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Session {
	public String id;
	public long startTime;
	public long endTime;
	public long duration;
	public JSONArray pages = new JSONArray();
	public PageRecord currentPage;

	public Session(long startTime) {
		this.startTime = startTime;
		id = UUID.randomUUID().toString();
	}

	public final JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
			json.put("start_time", startTime);
			json.put("end_time", endTime);
			json.put("duration", duration);
			json.put("pages", pages);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
