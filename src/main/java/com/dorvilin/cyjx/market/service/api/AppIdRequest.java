/*
 * Sends one request carrying a single app id as JSON through TextRequest under command 101 and
 * passes the outcome to a ResultCallback. The instance is its own response callback, so the
 * callback stored by requestByAppId is the one that onResponse and onError report to.
 */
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
  /**
   * Set by requestByAppId; a second call before the reply arrives replaces the target for both
   * requests.
   */
  private ResultCallback<String> callback;

  public final void requestByAppId(int appId, ResultCallback<String> resultCallback)
  {
    this.callback = resultCallback;
    JSONObject json = new JSONObject();
    try
    {
      json.put("appid", appId);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    TextRequest.submit(this, json.toString(), 101);
  }

  public final void onError(int errorCode)
  {
    if (this.callback != null)
      this.callback.onFailure(errorCode);
  }

  public final void onResponse(String response, Request request)
  {
    // A null or empty body is reported as failure code -1. A non-empty body is passed on unparsed,
    // with 1 as the second argument.
    if ((!TextUtils.isEmpty(response)) && (this.callback != null))
      this.callback.onSuccess(response, 1);
    else if (this.callback != null)
      this.callback.onFailure(-1);
  }
}
