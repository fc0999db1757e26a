/*
 * Reads and requests device registration. isRegistered loads "registerid" and "password" from the
 * "ummarket-config" preferences into AppConfig.channelKey and channelName as a side effect.
 * getRegisterId returns the id through that path. The register methods submit requests whose
 * results go to the given callback.
 */
package com.dorvilin.cyjx.market.service.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.util.ContextUtil;

/**
 *
 * 设备注册管理器
 */
public final class RegisterHelper {

	public static boolean isRegistered() {
		SharedPreferences pref = ContextUtil.getContext().getSharedPreferences("ummarket-config", Context.MODE_PRIVATE);
		AppConfig.channelKey = pref.getString("registerid", "");
		AppConfig.channelName = pref.getString("password", "");
		// registered only with a numeric, non-zero id and a stored password
		return !(TextUtils.isEmpty(AppConfig.channelKey) 
				|| !TextUtils.isDigitsOnly(AppConfig.channelKey) 
				|| "0".equals(AppConfig.channelKey) 
				|| TextUtils.isEmpty(AppConfig.channelName));

	}

	/**
	 * @return device id.
	 */
	public static String getRegisterId(Context context) {
		// A null context falls back to ContextUtil's, and the value returned is whatever is left
		// in AppConfig.channelKey, which can be "" or an id that failed the isRegistered check.
		if (context == null) {
			context = ContextUtil.getContext();
		}
		if (!isRegistered() && context != null) {
			AppConfig.channelKey = context.getSharedPreferences("ummarket-config", Context.MODE_PRIVATE).getString(
					"registerid", "");
		}
		return AppConfig.channelKey;
	}

	public static void registerDevice(Context context, ResultCallback<String> callback) {
		DeviceInfoRequest request = new DeviceInfoRequest(context, callback);
		// The body is the device JSON built by DeviceInfoRequest, which also receives the
		// response.
		TextRequest.submit(request, request.buildDeviceJson(), 1);
	}

	public static void registerDeviceDefault(ResultCallback<String> callback) {
		// This variant sends no body and wraps the callback in ApiCallbackAdapter.
		TextRequest.submit(new ApiCallbackAdapter(callback), null, 2);
	}

}
