/*
 * Static helpers that encode app, business and access-key requests as JSON and submit them through
 * TextRequest. Each call gets a fresh response adapter chosen by the result type:
 * PassThroughRequest or ApiCallbackAdapter for raw strings, and AppDetailCallback for AppInfo2.
 * Optional fields are left out when they hold a sentinel value rather than being sent empty.
 */
package com.dorvilin.cyjx.market.service.api;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AppInfo2;
import com.dorvilin.cyjx.market.service.device.TextRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceApi
{
  /**
   * Command 33 with a "vers" field. uid is added only when positive, "from" only when non-empty
   * and "refid" only when not -1, so requestAppVersion(7, 0, null, -1, 3, cb) sends
   * {"appid":7,"vers":3}.
   */
  public static void requestAppVersion(int appId, int uid, String from, int refId, int version, ResultCallback<String> resultCallback)
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put("appid", appId);
      if (uid > 0)
        json.put("uid", uid);
      if (!TextUtils.isEmpty(from))
        json.put("from", from);
      if (refId != -1)
        json.put("refid", refId);
      json.put("vers", version);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    TextRequest.submit(new PassThroughRequest(resultCallback), json.toString(), 33);
  }

  /**
   * Uses the same command 33 and field rules as requestAppVersion but without "vers", and the
   * reply is parsed into AppInfo2 by AppDetailCallback.
   */
  public static void requestAppDetail(int appId, int uid, String from, int refId, ResultCallback<AppInfo2> resultCallback)
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put("appid", appId);
      if (uid > 0)
        json.put("uid", uid);
      if (!TextUtils.isEmpty(from))
        json.put("from", from);
      if (refId != -1)
        json.put("refid", refId);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    TextRequest.submit(new AppDetailCallback(resultCallback), json.toString(), 33);
  }

  public static void requestAppDetailByUid(int appId, int uid, ResultCallback<AppInfo2> resultCallback)
  {
    // Passing null and -1 drops "from" and "refid" from the body.
    requestAppDetail(appId, uid, null, -1, resultCallback);
  }

  public static void requestBusinessInfo(String busId, ResultCallback<AppInfo2> resultCallback)
  {
    JSONObject json = new JSONObject();
    try
    {
      // bustype is fixed at 5 here. The same command 88 is used by UnreadCountFetcher with bustype
      // 3 or 4.
      json.put("bustype", 5);
      json.put("busid", busId);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    TextRequest.submit(new AppDetailCallback(resultCallback), json.toString(), 88);
  }

  /**
   * The check (command 49) and the refresh (command 50) send identical bodies, so only the command
   * number tells them apart.
   */
  public static void requestAccessKeyCheck(int uid, String accessKey, int appId, ResultCallback<String> resultCallback)
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put("uid", uid);
      json.put("accesskey", accessKey);
      json.put("appid", appId);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    TextRequest.submit(new ApiCallbackAdapter(resultCallback), json.toString(), 49);
  }

  public static void requestAccessKeyRefresh(int uid, String accessKey, int appId, ResultCallback<String> resultCallback)
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put("uid", uid);
      json.put("accesskey", accessKey);
      json.put("appid", appId);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    TextRequest.submit(new ApiCallbackAdapter(resultCallback), json.toString(), 50);
  }

  public static void requestDing(int busId, int busType, int uid, String accessKey, boolean ding, ResultCallback<String> resultCallback)
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put("busid", busId);
      json.put("bustype", 1);
      json.put("uid", uid);
      json.put("accesskey", accessKey);
      json.put("ding", ding);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // Command 135. The raw reply reaches the callback through PassThroughRequest.
    TextRequest.submit(new PassThroughRequest(resultCallback), json.toString(), 135);
  }
}
