/*
 * Sends command 88 status requests, then copies the unread message count from the reply into the
 * shared UserAccount report before passing the raw text on. Both request methods store the
 * callback on the instance, which is also the response callback, so one instance handles one
 * pending request at a time.
 */
package com.dorvilin.cyjx.market.service.api;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.device.TextRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UnreadCountFetcher
  implements ResponseCallback
{
  private ResultCallback<String> callback;

  public final void requestBusStatus(int busType, JSONArray busIds, ResultCallback<String> resultCallback)
  {
    JSONObject json = new JSONObject();
    this.callback = resultCallback;
    try
    {
      json.put("bustype", busType);
      // busid is added only when busIds is non-null, and the array is embedded as given.
      if (busIds != null)
        json.put("busid", busIds);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    TextRequest.submit(this, json.toString(), 88);
  }

  public final void requestUnreadCount(ResultCallback<String> resultCallback)
  {
    // Until the device is registered nothing is sent, the callback is not stored and it is never
    // called.
    if (RegisterHelper.isRegistered())
    {
      JSONObject json = new JSONObject();
      this.callback = resultCallback;
      try
      {
        // A logged-in user sends bustype 4 with uid and access key. Otherwise only bustype 3 is
        // sent, with no identity.
        if (UserAccount.getInstance().loggedIn)
        {
          json.put("bustype", 4);
          json.put("uid", UserAccount.getInstance().uid);
          json.put("accesskey", UserAccount.getInstance().accessKey);
        }
        else
        {
          json.put("bustype", 3);
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      TextRequest.submit(this, json.toString(), 88);
    }
  }

  public final void onError(int errorCode)
  {
    if (this.callback != null)
      this.callback.onFailure(errorCode);
  }

  public final void onResponse(String response, Request request)
  {
    if (!TextUtils.isEmpty(response))
    {
      try
      {
        JSONObject json = new JSONObject(response);
        // The count changes only when the key is present and not JSON null, so a reply without it
        // keeps the previous count.
        if (!json.isNull("unreadmsgcnt"))
          UserAccount.getInstance().report.unreadMsgCount = json.optInt("unreadmsgcnt");
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    // Success is reported even for empty or unparseable bodies, and callers get the raw text.
    if (this.callback != null)
      this.callback.onSuccess(response, 1);
  }
}
