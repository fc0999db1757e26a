/*
 * Captures device and app details once, in the constructor, and serializes them as a JSON request
 * body in buildDeviceJson. The response handler stores the returned registerid and password in
 * AppConfig and in the private "ummarket-config" preferences, then notifies the callback.
 * Construction needs a non-null context: only the subscriber id lookup checks for null, and the
 * wifi and display lookups that follow use the context directly. buildDeviceJson only reads the
 * captured fields, so the values reflect the moment the object was built.
 */
package com.dorvilin.cyjx.market.service.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.DeviceId;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.util.AndroidUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceInfoRequest implements ResponseCallback {
    private String appVersion;
    private ResultCallback<String> callback;
    private Context context;
    private String imei;
    private String imsi;
    private String ipAddress;
    private String language;
    private String macAddress;
    private String osVersion;
    private int osType;
    private String screenSize;
    private String userKey;
    private String model;
    private String brand;

    public DeviceInfoRequest(Context context, ResultCallback<String> resultCallback) {
        this.context = context;
        this.callback = resultCallback;
        this.userKey = DeviceId.getDeviceId(this.context);
        this.imei = DeviceId.getImei(this.context);
        // subscriberId starts empty and stays empty when the context is null or reading it throws
        // SecurityException. A null id from TelephonyManager becomes the text "null", because that
        // is how StringBuilder appends a null String.
        String subscriberId = "";
        if (context == null) {
            Log.e("IMSI", "IMSI context is null");
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(subscriberId);
            try {
                sb.append(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId());
            } catch (SecurityException e) {
                Log.e("IMSI", "IMSI read not permitted", e);
            }
            subscriberId = sb.toString();
        }
        this.imsi = subscriberId;
        this.osVersion = Build.VERSION.RELEASE;
        WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // A missing WifiManager or missing connection info gives an empty string here rather than
        // null.
        this.macAddress = wifiInfo != null ? wifiInfo.getMacAddress() : "";
        this.model = Build.MODEL;
        this.brand = Build.BRAND;
        Display defaultDisplay = ((WindowManager) this.context.getApplicationContext().getSystemService("window")).getDefaultDisplay();
        // The size is width*height of the default display, so a 1080 by 1920 display gives
        // "1080*1920".
        this.screenSize = new StringBuilder().append(defaultDisplay.getWidth()).append("*").append(defaultDisplay.getHeight()).toString();
        // Combines the default locale's language and country, e.g. "en_US"; a locale with no
        // country gives "en_".
        this.language = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        // osType is always 0 and is written to the body as a number, not a string.
        this.osType = 0;
        this.appVersion = AppConfig.VERSION_NAME;
        this.ipAddress = AppConfig.channelDesc;
    }

    /**
     * A JSONException is only logged, and the body keeps the keys put before it. org.json's put
     * removes the key when the value is null, so a null imei or mac address leaves that key out of
     * the body.
     */
    public final String buildDeviceJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("userkey", this.userKey);
            json.put("macaddress", this.macAddress);
            json.put("lang", this.language);
            json.put("osversion", this.osVersion);
            json.put("model", this.model);
            json.put("appversion", this.appVersion);
            json.put("screensize", this.screenSize);
            json.put("ostype", this.osType);
            json.put("imei", this.imei);
            json.put("imsi", this.imsi);
            json.put("brand", this.brand);
            json.put("ipaddr", this.ipAddress);
            // sign is derived from the user key alone, so it changes whenever the device id does.
            json.put("sign", AndroidUtil.md5WithSalt(this.userKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public final void onError(int errorCode) {
        if (this.callback != null) {
            this.callback.onError(errorCode);
        }
    }

    /**
     * A body that is not a JSON object is only logged, and the callback then receives neither
     * success nor error.
     */
    @Override
    public final void onResponse(String body, Request request) {
        try {
            JSONObject json = new JSONObject(body);
            // Missing keys become empty strings through optString, and those empty values are
            // stored and persisted as well.
            AppConfig.channelKey = json.optString("registerid");
            AppConfig.channelName = json.optString("password");
            // Persist the registration returned by the server
            SharedPreferences.Editor edit = this.context.getSharedPreferences("ummarket-config", Context.MODE_PRIVATE).edit();
            edit.putString("registerid", AppConfig.channelKey);
            edit.putString("password", AppConfig.channelName);
            // commit writes synchronously, so the values are stored before the callback runs.
            edit.commit();
            if (this.callback != null) {
                this.callback.onSuccess(body, 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
