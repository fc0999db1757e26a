/*
 * Describes one report, where reportType decides which other fields are required and which are
 * serialized. validate checks the required fields and, when they pass, enqueues a ReportRequest
 * carrying this object, whose body comes from toJson. Failures throw ReporterException instead of
 * sending. Fields left at their defaults (-1, null or blank) are omitted from the JSON.
 */
package com.dorvilin.cyjx.market.report;

import android.text.TextUtils;
import android.util.Log;

import com.dorvilin.cyjx.market.exception.ReporterException;
import com.dorvilin.cyjx.market.service.net.protocol.RequestQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportParams {	

	public static final Object LOCK = new Object();
	public static final String TAG = ReportParams.class.getSimpleName();
	/**
	 * 上报的类型
	 */
	public int reportType = -1;
	/**
	 * 用户的id
	 */
	public int uid = -1;
	/**
	 * 应用的id
	 */
	public int appId;
	/**
	 * 应用的版本号，在reporttype==2时必须设置
	 */
	public String appVersion;

	/**
	 * 分享目标的id，在reporttype==4时必须设置
	 */
	public int  shareTo = -1;
	/**
	 * 分享理由
	 */
	public String shareReason;

	/**
	 * 分享的id
	 */
	public int shareId = -1;
	/**
	 * 消息id，在reporttype==8时上报
	 */
	public int msgId = -1;



	/**
	 * reportType must be set, and appId must be non-zero unless reportType is 8. Type 2 needs a
	 * non-blank appVersion and type 4 a shareTo other than -1. The do/while(false) lets each
	 * failed check break out with valid still false.
	 */
	public final void validate() throws ReporterException {
		boolean valid = false;
		do{
			if(reportType == -1) {
				break;
			}
			if((appId != 0) || (reportType ==8)) { // check appid
				if(reportType == 2) { // check appversion
					if((appVersion == null) || "".equals(appVersion.trim())) {
						Log.w(TAG, "\u6ca1\u6709\u8bbe\u7f6eappversion");
						break;
					}
				} else if(reportType == 4) {
					if(shareTo == -1 || "".equals(shareTo)) {
						Log.w(TAG, "shareto");
						break;
					}
				}
			} else {
				break;
			}
			valid = true;
		}while(false);
		if(!valid) {
			throw new ReporterException("\u6570\u636e\u4e0d\u6b63\u786e");
		}
		// Validation also sends: the request goes onto RequestQueue with a callback that ignores
		// the outcome.
		NoopCallback callback = new NoopCallback(this);
		ReportRequest request = new ReportRequest(this, callback);
		RequestQueue.enqueue(request);
	}

	/**
	 * 缓存json对象的值
	 */
	private String cachedJson;

	/**
	 * The first result is cached and returned on later calls, so fields changed afterwards are not
	 * reflected. Example: reportType 8 with msgId 3 and all other fields at their defaults gives
	 * {"reporttype":8,"msgid":3}, since appid is left out for type 8.
	 */
	public final String toJson() {
		if(!TextUtils.isEmpty(cachedJson)) {
			return cachedJson;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("reporttype", reportType);
			if(reportType != 8) {
				json.put("appid", appId);
			}
			if(reportType == 8) {
				json.put("msgid", msgId);
			}
			if(uid != -1) {
				json.put("uid", uid);
			}
			if(appVersion != null && !"".equals(appVersion.trim())) {
				json.put("appversion", appVersion);
			}

			if(shareTo != -1) {
				json.put("shareto", shareTo);
			}
			if(shareReason != null && !"".equals(shareReason.trim())) {
				json.put("sharereason", shareReason);
			}
			if(shareId != -1) {
				json.put("shareid", shareId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cachedJson = json.toString();
		return cachedJson;
	}
}
