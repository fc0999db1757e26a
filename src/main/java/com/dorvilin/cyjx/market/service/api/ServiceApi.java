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
   * Same command 33 and optional fields as requestAppDetail, plus "vers". The raw response string
   * is passed through.
   */
  public static void requestAppVersion(int paramInt1, int paramInt2, String paramString, int paramInt3, int paramInt4, ResultCallback<String> paramResultCallback)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("appid", paramInt1);
      // uid is sent only when positive.
      if (paramInt2 > 0)
        localJSONObject.put("uid", paramInt2);
      // from is omitted when null or empty.
      if (!TextUtils.isEmpty(paramString))
        localJSONObject.put("from", paramString);
      // refid is omitted only for exactly -1.
      if (paramInt3 != -1)
        localJSONObject.put("refid", paramInt3);
      localJSONObject.put("vers", paramInt4);
    }
    catch (JSONException localJSONException)
    {
      // If a put fails, the request is still submitted with the fields added before the failure.
      // The same holds for every method in this class.
      localJSONException.printStackTrace();
    }
    TextRequest.submit(new PassThroughRequest(paramResultCallback), localJSONObject.toString(), 33);
  }

  public static void requestAppDetail(int paramInt1, int paramInt2, String paramString, int paramInt3, ResultCallback<AppInfo2> paramResultCallback)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("appid", paramInt1);
      if (paramInt2 > 0)
        localJSONObject.put("uid", paramInt2);
      if (!TextUtils.isEmpty(paramString))
        localJSONObject.put("from", paramString);
      if (paramInt3 != -1)
        localJSONObject.put("refid", paramInt3);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    TextRequest.submit(new AppDetailCallback(paramResultCallback), localJSONObject.toString(), 33);
  }

  public static void requestAppDetailByUid(int paramInt1, int paramInt2, ResultCallback<AppInfo2> paramResultCallback)
  {
    // Passing null and -1 leaves both from and refid out of the body.
    requestAppDetail(paramInt1, paramInt2, null, -1, paramResultCallback);
  }

  public static void requestBusinessInfo(String paramString, ResultCallback<AppInfo2> paramResultCallback)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      // Uses command 88 with bustype 5. UnreadCountFetcher sends the same command with other
      // bustype values. Here busid is a string.
      localJSONObject.put("bustype", 5);
      localJSONObject.put("busid", paramString);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    TextRequest.submit(new AppDetailCallback(paramResultCallback), localJSONObject.toString(), 88);
  }

  /**
   * Same body as requestAccessKeyRefresh. Only the command differs: 49 here, 50 there.
   */
  public static void requestAccessKeyCheck(int paramInt1, String paramString, int paramInt2, ResultCallback<String> paramResultCallback)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("uid", paramInt1);
      localJSONObject.put("accesskey", paramString);
      localJSONObject.put("appid", paramInt2);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    TextRequest.submit(new ApiCallbackAdapter(paramResultCallback), localJSONObject.toString(), 49);
  }

  public static void requestAccessKeyRefresh(int paramInt1, String paramString, int paramInt2, ResultCallback<String> paramResultCallback)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("uid", paramInt1);
      localJSONObject.put("accesskey", paramString);
      localJSONObject.put("appid", paramInt2);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    TextRequest.submit(new ApiCallbackAdapter(paramResultCallback), localJSONObject.toString(), 50);
  }

  /**
   * bustype is fixed at 1, and ding is sent as a JSON boolean. uid is sent even when it is not
   * positive.
   */
  public static void requestDing(int paramInt1, int paramInt2, int paramInt3, String paramString, boolean paramBoolean, ResultCallback<String> paramResultCallback)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("busid", paramInt1);
      localJSONObject.put("bustype", 1);
      localJSONObject.put("uid", paramInt3);
      localJSONObject.put("accesskey", paramString);
      localJSONObject.put("ding", paramBoolean);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    TextRequest.submit(new PassThroughRequest(paramResultCallback), localJSONObject.toString(), 135);
  }
}
