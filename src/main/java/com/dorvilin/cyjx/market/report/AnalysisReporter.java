/*
 * Collects usage analytics in static state: sessions opened and closed by onResume and onPause,
 * page visits recorded into the current session by pageStart and pageEnd, and per-button click
 * counts. report is called periodically by ReportService. It drains the queued sessions and the
 * click counts into one JSON document and submits it through StringRequest. The listener is
 * wrapped so the server's reply can change the reporting interval. Access to the session list is
 * guarded by the list itself, and access to clicks by clicksLock. pageStart does nothing until
 * onResume has created a session.
 */
package com.dorvilin.cyjx.market.report;

import android.text.TextUtils;
import android.util.Log;

import com.dorvilin.cyjx.market.service.device.StringRequest;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnalysisReporter {
	private static List<Session> sessions = new ArrayList<Session>();
	private static Session currentSession;
	private static JSONObject clicks = new JSONObject();
	private static final Object clicksLock = new Object();

	/**
	 * Opens a page only when none is open in the current session. Starting the same page again
	 * only logs, and starting a different page while another is open is ignored without a log.
	 */
	public static void pageStart(String page) {
		if(TextUtils.isEmpty(page)) {
			Log.w("OPAnalysisReporter", "pageStart page is empty");
			return;
		}
		if(currentSession == null) {
			Log.w("OPAnalysisReporter", "pageStart curSession is empty ");
			return;
		}
		if(currentSession.currentPage == null) {
			currentSession.currentPage = new PageRecord(page);
		} else if(page.equals(currentSession.currentPage.page)) {
			Log.w("OPAnalysisReporter", page + "pageStart already started ");
		}
	}

	public static void pageEnd(String page) {
		if(TextUtils.isEmpty(page)) {
			Log.w("OPAnalysisReporter", "pageEnd page is empty");
			return;
		}
		if(currentSession == null) {
			Log.w("OPAnalysisReporter", "pageEnd curSession is empty ");
			return;
		}
		if(currentSession.currentPage == null) {
			Log.w("OPAnalysisReporter", page + "pageEnd curPage is null");
			return;
		}
		if(!page.equals(currentSession.currentPage.page)) {
			Log.w("OPAnalysisReporter", page + " pageEnd but not started");
			return;

		}
		// Duration is wall-clock milliseconds from the PageRecord constructor to now. The finished
		// record is stored as JSON and the slot is cleared so the next pageStart can open a page.
		currentSession.currentPage.endTime = System.currentTimeMillis();
		currentSession.currentPage.duration = currentSession.currentPage.endTime - currentSession.currentPage.startTime;
		currentSession.pages.put(currentSession.currentPage.toJson());
		currentSession.currentPage = null;

	}

	/**
	 * A paused session that is resumed within 30 seconds of its endTime continues; otherwise a new
	 * session is started and queued. Example: pause at 100000 ms and resume at 120000 gives the
	 * same session; resume at 140000 gives 40000 > 30000, so a new session.
	 */
	public static void onResume() {
		synchronized (sessions) {
			if(currentSession == null) {
				currentSession = new Session(System.currentTimeMillis());
				sessions.add(currentSession);
			} else {
				long end = currentSession.endTime;
				if(end == 0) {
					Log.w("OPAnalysisReporter", "onResume must before then onPause");

				} else {
					long now = System.currentTimeMillis(); 
					if(now - end > 30 * 1000) {
						currentSession = new Session(now);
						sessions.add(currentSession);
					}
				}
			}
		}
	}

	public static void onPause() {
		synchronized (sessions) {
			if(currentSession != null) {
				// Every pause overwrites endTime and duration, so duration always spans from the
				// session start to the latest pause.
				currentSession.endTime = System.currentTimeMillis();
				currentSession.duration = currentSession.endTime - currentSession.startTime;
			}
		}
	}

	public static void onClick(String button) {
		if(TextUtils.isEmpty(button)) {
			Log.w("OPAnalysisReporter", "onClick but event is empty _" + button);
			return;
		} else {
			synchronized (clicksLock) {
				// A missing key counts as 0, so two clicks on "buy" give {"buy":2}.
				Integer count = (Integer)clicks.optInt(button, 0);
				try {
					clicks.put(button, ++count);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void report(IntervalListener listener) {
		// The connectivity check is skipped when no Context is registered, so reporting then goes
		// ahead.
		if(ContextUtil.getContext() != null && !AndroidUtil.isNetworkConnected(ContextUtil.getContext())) {
			Log.w("OPAnalysisReporter", "report but network is not connected");
			return;
		}
		if((sessions.isEmpty() || currentSession.pages.length() == 0) && clicks.length() == 0) {
			Log.i("OPAnalysisReporter", "no thing to report ");
		} else {
			String json = buildReportJson();
			StringRequest.submit(new ReportCallback(listener), json, 3);
		}
	}

	private static String buildReportJson() {
		JSONObject json = new JSONObject();
		try {
			JSONObject data = new JSONObject();
			synchronized (sessions) {
				JSONArray sessionArr = new JSONArray();
				// The list is copied and cleared under its lock, so sessions added later go into
				// the next report.
				List<Session> copy = new ArrayList<Session>(sessions);
				sessions.clear();
				for(Session session : copy) {
					sessionArr.put(session.toJson());
				}
				data.put("sessions", sessionArr);
				// The open session is queued again for the next report with the same id and start
				// time, but its pages are reset because they were just serialized.
				if(currentSession != null) {
					currentSession.pages = new JSONArray();
					sessions.add(currentSession);
				}
			}
			synchronized (clicksLock) {
				// The old clicks object goes into this report and is replaced, so counts restart
				// from zero after each report.
				data.put("clicks", clicks);
				clicks = new JSONObject();
			}
			json.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
