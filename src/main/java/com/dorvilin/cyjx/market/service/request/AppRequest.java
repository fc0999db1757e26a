package com.dorvilin.cyjx.market.service.request;

import android.content.Context;
import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.api.ResponseCallback;
import com.dorvilin.cyjx.market.service.api.ServiceApi;
import com.dorvilin.cyjx.market.service.api.UpdateHelper;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.model.AppDetail;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能    应用
 * @功能说明 应用详情（命令33，按包名为命令88）、收藏（49/50）与更新列表
 */
public final class AppRequest implements ResponseCallback {

    private final ResultCallback<AppDetail> callback;

    private AppRequest(ResultCallback<AppDetail> callback) {
        this.callback = callback;
    }

    public static void loadDetail(int appId, int userId, ResultCallback<AppDetail> callback) {
        loadDetailWithSource(appId, userId, null, -1, callback);
    }

    /**
     * Same body as ServiceApi.requestAppDetail: uid only when positive, from only when set, refid
     * unless -1.
     */
    public static void loadDetailWithSource(int appId, int userId, String from, int refId,
            ResultCallback<AppDetail> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("appid", appId);
            if (userId > 0) {
                object.put("uid", userId);
            }
            if (!TextUtils.isEmpty(from)) {
                object.put("from", from);
            }
            if (refId != -1) {
                object.put("refid", refId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(new AppRequest(callback), object.toString(), 33);
    }

    /**
     * By package name, as ServiceApi.requestBusinessInfo: command 88 with bustype 5.
     */
    public static void loadDetailByKey(String key, ResultCallback<AppDetail> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("bustype", 5);
            object.put("busid", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(new AppRequest(callback), object.toString(), 88);
    }

    public static void addFavorite(int userId, String token, int appId, ResultCallback<String> callback) {
        ServiceApi.requestAccessKeyCheck(userId, token, appId, callback);
    }

    public static void removeFavorite(int userId, String token, int appId, ResultCallback<String> callback) {
        ServiceApi.requestAccessKeyRefresh(userId, token, appId, callback);
    }

    /**
     * Uploads the installed apps and rebuilds the update list (command 14).
     */
    public static void initUpdateList(Context context, ResultCallback<Object> callback, boolean needsDownloadCheck) {
        UpdateHelper.refreshUpdateList(callback, needsDownloadCheck);
    }

    /**
     * The user's ignored updates (command 68).
     */
    public static void loadUnUpdataList(int uid, String token, ResultCallback<Object> callback) {
        UpdateHelper.requestUpdateList(uid, token, callback);
    }

    @Override
    public final void onError(int error) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }

    /**
     * An empty body or "{}" fails with -1; a "data" object, when present, is the detail.
     */
    @Override
    public final void onResponse(String response, Request request) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(response) || TextUtils.equals(response, "{}")) {
            callback.onFailure(-1);
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            if (object.has("data")) {
                object = object.optJSONObject("data");
            }
            callback.onSuccess(new AppDetail(object), 1);
        } catch (JSONException e) {
            callback.onFailure(-1);
        }
    }
}
