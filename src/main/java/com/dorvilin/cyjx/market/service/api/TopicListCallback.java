/*
 * Parses a topic list reply for MessageApi.requestTopicPage. The body is read as JSON, and the
 * "topiclist" array is handed to TopicSummary.parseList before onSuccess is called.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.TopicSummary;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class TopicListCallback
  implements ResponseCallback
{
  private ResultCallback<List<TopicSummary>> callback;

  public TopicListCallback(ResultCallback<List<TopicSummary>> resultCallback)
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
      // A body that is not JSON is reported as failure -1, unlike ItemListCallback, which delivers
      // a null success. A JSON object without "topiclist" passes null to parseList.
      if (json != null)
        this.callback.onSuccess(TopicSummary.parseList(json.optJSONArray("topiclist")), 1);
      else
        this.callback.onFailure(-1);
    }
  }
}
