/*
 * Pages through a server list filtered by the packages installed on the device. Each call collects
 * the package names of non-system apps and sends them with the shared static page counter under
 * third argument 121; a fresh instance handles the reply. A parsed reply advances the counter from
 * 1 to 5 and back to 1, and the first page is cached when DataCache accepts it.
 */
package com.dorvilin.cyjx.market.service.api;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.util.DataCache;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InstalledAppsRequest implements ResponseCallback {

    /**
     * Static, so it is rebuilt on every request, and a failed rebuild leaves the array from the
     * previous call in place.
     */
    static JSONArray filters;
    /**
     * Shared across all calls and advanced only on a parsed reply, so two requests sent before
     * either reply both ask for the same page.
     */
    public static int pageNumber = 1;
    ResultCallback<JSONObject> callback;

    public static void requestInstalledApps(ResultCallback<JSONObject> cb) {
        PackageManager pm = UIUtils.getContext().getPackageManager();
        List<PackageInfo> appList = pm.getInstalledPackages(0);
        List<String> packages = new ArrayList<>();
        for (int i = 0; i < appList.size(); i++) {
            PackageInfo pageInfo = appList.get(i);
            // A clear FLAG_SYSTEM bit marks an app the user installed; system apps are left out of
            // the filter.
            if ((pageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packages.add(pageInfo.packageName);

            }
        }
        try {
            // Built by parsing the list's string form, for example "[com.a.b, com.c.d]".
            filters = new JSONArray(packages.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InstalledAppsRequest request = new InstalledAppsRequest();
        request.callback = cb;

        JSONObject object = new JSONObject();
        try {
            object.put("pagenumber", pageNumber);
            object.put("filters", filters);
            object.put("vers", 1);

            TextRequest.submit(request, object.toString(), 121);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onError(int errorCode) {
        if (callback != null) {
            callback.onError(errorCode);
        }
    }

    @Override
    public final void onResponse(String body, Request request) {
        JSONObject object = null;
        try {
            object = new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (callback != null) {
            if (object != null) {
                // pageNumber is read before the increment, so only the reply to a page-1 request
                // is cached, under the key "cacheHomeHome".
                if (pageNumber == 1
                        && DataCache.isValid(DataCache.DataType.HOME, object)) {
                    // Cache the first page of data. Only if valid.
                    SetPreferences.putString("cacheHomeHome", body);
                }
                // Cycles through 1..5: after the reply to page 5 the counter becomes 6 and is
                // reset to 1, so the next call starts again from the first page.
                pageNumber++;
                if (pageNumber > 5) {
                    pageNumber = 1;
                }
                callback.onSuccess(object, 1);
            } else {
                // A body that does not parse leaves pageNumber unchanged, so the next call
                // requests the same page again.
                callback.onError(-1);
            }
        }
    }

}
