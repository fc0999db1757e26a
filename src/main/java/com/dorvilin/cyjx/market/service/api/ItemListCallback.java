/*
 * Turns a raw reply into a list of AppSummary objects for MessageApi's typed list requests. The
 * body is parsed as JSON, and the array under "list" goes to AppSummary.fromJsonArray before
 * onSuccess is called.
 */
package com.dorvilin.cyjx.market.service.api;

import java.util.List;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import org.json.JSONException;
import org.json.JSONObject;

final class ItemListCallback
  implements ResponseCallback
{
  private ResultCallback<List<AppSummary>> callback;

  public ItemListCallback(ResultCallback<List<AppSummary>> resultCallback)
  {
    this.callback = resultCallback;
  }

  public final void onError(int errorCode)
  {
    if (this.callback != null)
      this.callback.onFailure(errorCode);
  }

  public final void onResponse(String response, Request request)
  {
    JSONObject json;
    try
    {
      json = new JSONObject(response);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      json = null;
    }
    if (this.callback != null)
    {
      // A body that is not valid JSON still counts as success, delivering a null list, so callers
      // must handle null as well as an empty list. A JSON object without "list" passes null to
      // fromJsonArray.
      if (json != null)
        this.callback.onSuccess(AppSummary.fromJsonArray(json.optJSONArray("list")), 1);
      else
        this.callback.onSuccess(null, 1);
    }
  }
}
