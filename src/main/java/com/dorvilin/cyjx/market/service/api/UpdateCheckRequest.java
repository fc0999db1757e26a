/*
 * Fetches banners and, in the same response, update metadata. onResponse first handles
 * "versioninfo". When the splash has expired or the update is forced, it keeps a saved file path
 * for the same version code, saves the info, and caches the version if it is newer than the
 * running build. With no version info and no cached version, it asks OwnUpdateMgr for an update.
 * It then sets the release flag from "shortcut" and delivers the parsed "list" as banners, or
 * error 0.
 */
package com.dorvilin.cyjx.market.service.api;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.Banner;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.util.ownupdate.NewVersion;
import com.dorvilin.cyjx.market.util.ownupdate.OwnUpdateMgr;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateCheckRequest implements ResponseCallback {
    private ResultCallback<List<Banner>> callback;

    public final void checkUpdate(ResultCallback<List<Banner>> resultCallback) {
        this.callback = resultCallback;
        TextRequest.submit(this, null, 97);
    }

    @Override
    public final void onError(int i) {
        if (this.callback != null) {
            this.callback.onError(i);
        }
    }

    /**
     * onResponse calls the callback without null checks, so checkUpdate must have been given a
     * non-null callback.
     */
    @Override
    public final void onResponse(String str, Request request) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            // The inner try contains version-handling failures, so bad versioninfo or bad saved
            // info still lets the banner list through.
            try {
                JSONObject optJSONObject = jSONObject.optJSONObject("versioninfo");
                if (optJSONObject != null) {
                    if (AndroidUtil.isSplashExpired() || optJSONObject.optBoolean("isforce", false)) {
                        // Saved info defaults to "{}", which has an empty filepath, so nothing is
                        // carried over when no info was saved before.
                        JSONObject jSONObject2 = new JSONObject(SetPreferences.getOwnUpdateInfo("{}"));
                        // Keeps the saved path only when the version codes match: saved 42 with a
                        // path and server 42 keeps it, while server 43 drops it.
                        if (jSONObject2.optInt("versioncode") == optJSONObject.optInt("versioncode") && !TextUtils.isEmpty(jSONObject2.optString("filepath"))) {
                            optJSONObject.put("filepath", jSONObject2.optString("filepath"));
                        }
                        SetPreferences.saveOwnUpdateInfo(optJSONObject.toString());
                        NewVersion newVersion = new NewVersion(optJSONObject);
                        // Only a strictly greater code is cached, so a code equal to VERSION_CODE
                        // is ignored.
                        if (newVersion.versionCode > AppConfig.VERSION_CODE) {
                            OwnUpdateMgr.cacheVersion(newVersion);
                        }
                    }
                } else if (OwnUpdateMgr.getCachedVersion() == null) {
                    OwnUpdateMgr.requestUpdate(null);
                }
                // When reached, a response without "shortcut" sets releaseEnabled back to false.
                AppConfig.releaseEnabled = jSONObject.optBoolean("shortcut", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray optJSONArray = jSONObject.optJSONArray("list");
            if (optJSONArray == null) {
                // The version side effects above have already run before this error 0 is reported.
                this.callback.onError(0);
                return;
            }
            List<Banner> parseList = Banner.parseList(optJSONArray, true);
            this.callback.onSuccess(parseList, 1);
        } catch (JSONException e2) {
            e2.printStackTrace();
            this.callback.onError(0);
        }
    }
}
