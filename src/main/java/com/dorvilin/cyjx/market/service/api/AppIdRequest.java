package com.dorvilin.cyjx.market.service.api;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.device.TextRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppIdRequest
  implements ResponseCallback
{
  private ResultCallback<String> callback;

  public final void requestByAppId(int paramInt, ResultCallback<String> paramResultCallback)
  {
    // Each call replaces the callback, so only the latest caller receives results.
    this.callback = paramResultCallback;
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("appid", paramInt);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    // Sent as command 101.
    TextRequest.submit(this, localJSONObject.toString(), 101);
  }

  public final void onError(int paramInt)
  {
    if (this.callback != null)
      this.callback.onFailure(paramInt);
  }

  public final void onResponse(String paramString, Request paramRequest)
  {
    // An empty or null response becomes failure -1. With no callback, responses are ignored.
    if ((!TextUtils.isEmpty(paramString)) && (this.callback != null))
      this.callback.onSuccess(paramString, 1);
    else if (this.callback != null)
      this.callback.onFailure(-1);
  }
}
