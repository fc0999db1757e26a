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

  /**
   * busid is omitted when the array is null. Sent as command 88.
   */
  public final void requestBusStatus(int paramInt, JSONArray paramJSONArray, ResultCallback<String> paramResultCallback)
  {
    JSONObject localJSONObject = new JSONObject();
    this.callback = paramResultCallback;
    try
    {
      localJSONObject.put("bustype", paramInt);
      if (paramJSONArray != null)
        localJSONObject.put("busid", paramJSONArray);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    TextRequest.submit(this, localJSONObject.toString(), 88);
  }

  public final void requestUnreadCount(ResultCallback<String> paramResultCallback)
  {
    // When not registered, nothing is sent and the stored callback is left unchanged.
    if (RegisterHelper.isRegistered())
    {
      JSONObject localJSONObject = new JSONObject();
      this.callback = paramResultCallback;
      try
      {
        // Logged in sends bustype 4 with uid and accesskey. Otherwise bustype 3 is sent with no
        // user fields.
        if (UserAccount.getInstance().loggedIn)
        {
          localJSONObject.put("bustype", 4);
          localJSONObject.put("uid", UserAccount.getInstance().uid);
          localJSONObject.put("accesskey", UserAccount.getInstance().accessKey);
        }
        else
        {
          localJSONObject.put("bustype", 3);
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
      TextRequest.submit(this, localJSONObject.toString(), 88);
    }
  }

  public final void onError(int paramInt)
  {
    if (this.callback != null)
      this.callback.onFailure(paramInt);
  }

  public final void onResponse(String paramString, Request paramRequest)
  {
    if (!TextUtils.isEmpty(paramString))
    {
      try
      {
        JSONObject localJSONObject = new JSONObject(paramString);
        // unreadCount changes only when the key is present and non-null. Otherwise, including on a
        // parse error, the old value stays.
        if (!localJSONObject.isNull("unreadmsgcnt"))
          UserAccount.getInstance().report.unreadMsgCount = localJSONObject.optInt("unreadmsgcnt");
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
    }
    // Always reports success with the raw string, even when it is empty or could not be parsed.
    if (this.callback != null)
      this.callback.onSuccess(paramString, 1);
  }
}
