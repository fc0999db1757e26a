/*
 * One page visit. The start time is taken at construction, endTime and duration are filled in by
 * AnalysisReporter.pageEnd, and toJson outputs only the page name and duration.
 */
package com.dorvilin.cyjx.market.report;

import org.json.JSONException;
import org.json.JSONObject;

final class PageRecord {
	public String page;
	public long startTime;
	public long endTime;
	public long duration;

	public PageRecord(String page) {
		this.page = page;
		startTime = System.currentTimeMillis();
	}

	public final JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("page", page);
			json.put("duration", duration);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public final String toString() {
		return toJson().toString();
	}
}
