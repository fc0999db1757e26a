package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.TopicSummary;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the "topiclist" array of a response into TopicSummary objects for the wrapped callback.
 */
final class TopicListCallback
  implements ResponseCallback
{
  private ResultCallback<List<TopicSummary>> callback;

  public TopicListCallback(ResultCallback<List<TopicSummary>> paramResultCallback)
  {
    this.callback = paramResultCallback;
  }

  public final void onError(int paramInt)
  {
    if (this.callback != null)
      this.callback.onFailure(paramInt);
  }

  /**
   * Unlike ItemListCallback, an unparseable response is reported as failure -1.
   */
  public final void onResponse(String paramString, Request paramRequest)
  {
    JSONObject localJSONObject;
    try
    {
      localJSONObject = new JSONObject(paramString);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      localJSONObject = null;
    }
    if (this.callback != null)
    {
      if (localJSONObject != null)
        this.callback.onSuccess(TopicSummary.parseList(localJSONObject.optJSONArray("topiclist")), 1);
      else
        this.callback.onFailure(-1);
    }
  }
}
