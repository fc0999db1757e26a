/*
 * Static entry points for market queries. Each method builds a JSON body (or none), pairs it with
 * a response handler from this package that parses the reply for the caller's callback, and hands
 * both to TextRequest.submit along with a per-method integer code. uid is left out of the body
 * when it is 0. getCachedConfig is the only method that can answer without a request, using the
 * config that ConfigRequest cached earlier.
 */
package com.dorvilin.cyjx.market.service.api;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.SearchHotword;
import com.dorvilin.cyjx.market.service.model.SearchKeyword;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.util.ContextUtil;
import com.dorvilin.cyjx.market.util.SetPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MarketApi {
    /**
     * Sends the keyword and page number, plus uid when it is non-zero. SearchRequest passes the
     * raw response on and treats an empty body as error -1. A JSONException is only logged, and
     * the partly built body is still sent.
     */
    public static void searchApps(String keyword, int pageNumber, int uid, ResultCallback<String> resultCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("keyword", keyword);
            json.put("pagenumber", pageNumber);
            if (uid != 0) {
                json.put("uid", uid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(new SearchRequest(resultCallback), json.toString(), 10);
    }

    /**
     * SuggestionRequest parses the reply into the strings of its "list" array.
     */
    public static void getSuggestions(String keyword, ResultCallback<ArrayList<String>> resultCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(new SuggestionRequest(resultCallback), json.toString(), 11);
    }

    public static void getCategories(ResultCallback<List<AppSummary>> resultCallback) {
        // No body is built; null goes to TextRequest.submit as the body argument.
        TextRequest.submit(new CategoryRequest(resultCallback), null, 18);
    }

    /**
     * ids must not be null. Ids are sent in array order, so {3, 7} becomes "idlist":[3,7].
     */
    public static void getAppsByIds(int uid, String accessKey, int[] ids, ResultCallback<String> resultCallback) {
        JSONObject json = new JSONObject();
        try {
            if (uid != 0) {
                json.put("uid", uid);
            }
            json.put("accesskey", accessKey);
            // Ids are copied into the array one by one, so an empty ids array sends "idlist":[].
            JSONArray idArray = new JSONArray();
            for (int id : ids) {
                idArray.put(id);
            }
            json.put("idlist", idArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(new ApiCallbackAdapter(resultCallback), json.toString(), 67);
    }

    /**
     * UserAppListRequest parses the reply into SearchKeyword items. Its onError calls the callback
     * without a null check, so resultCallback must be non-null.
     */
    public static void getUserApps(int uid, String accessKey, int pageNumber, ResultCallback<List<SearchKeyword>> resultCallback) {
        JSONObject json = new JSONObject();
        try {
            if (uid != 0) {
                json.put("uid", uid);
            }
            json.put("accesskey", accessKey);
            json.put("pagenumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(new UserAppListRequest(resultCallback), json.toString(), 66);
    }

    /**
     * When a non-empty config is cached, the callback is answered synchronously with result code 1
     * and no request is sent. Otherwise ConfigRequest fetches the config and caches it for later
     * calls.
     */
    public static void getCachedConfig(ResultCallback<String> resultCallback) {
        String config = SetPreferences.getCachedConfig(ContextUtil.getContext());
        if (!TextUtils.isEmpty(config)) {
            if (resultCallback != null) {
                resultCallback.onSuccess(config, 1);
            }
            return;
        }
        TextRequest.submit(new ConfigRequest(resultCallback), null, 99);
    }

    public static void getRankings(ResultCallback<Map<String, List<SearchHotword>>> resultCallback) {
        TextRequest.submit(new RankingRequest(resultCallback), null, 74);
    }
}
