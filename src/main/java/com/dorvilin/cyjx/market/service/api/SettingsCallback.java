/*
 * Applies the settings returned by UserApi.fetchSettings to the SettingInfo singleton. Only four
 * of the flags that UserApi.pushSettings sends are read back; fansPermissions is left as it was.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.model.SettingInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class SettingsCallback implements ResponseCallback {
    @Override
    public final void onResponse(String data, Request r) {
        try {
            JSONObject jo = new JSONObject(data);
            SettingInfo setting = SettingInfo.getInstance();

            // optBoolean yields false for a missing key, so an absent flag switches that setting
            // off.
            setting.setCompatibleTips(jo.optBoolean("remindappcompatible"));
            setting.setReaninTips(jo.optBoolean("remindremaindiskspace"));
            setting.setOnlyWifi(jo.optBoolean("downloadunderwifi"));
            setting.setAutoDelete(jo.optBoolean("delafterinstalled"));
        } catch (JSONException e) {
            // On a parse failure no setter runs. Errors are ignored as well, so nothing reports
            // back to the code that called fetchSettings.
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(int errCode) {

    }
}
