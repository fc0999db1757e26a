/*
 * Requests push data by building a PushRequest, setting this object as its listener and enqueuing
 * it on RequestQueue. The reply or error is then forwarded as raw text to the stored
 * ResultCallback. Both request methods share the callback field, so a second request before the
 * first completes sends both replies to the newer callback.
 */
package com.dorvilin.cyjx.market.service.push;

import android.util.Log;

import com.dorvilin.cyjx.market.service.api.ResponseCallback;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.net.protocol.RequestQueue;

public final class PushManager
  implements ResponseCallback
{
  private ResultCallback<String> callback;

  public final void requestPush(ResultCallback<String> resultCallback)
  {
    Log.i("ORIN", "PUSH request");
    this.callback = resultCallback;
    // commandId 1 sends no push id.
    PushRequest request = new PushRequest(1);
    request.setListener(this);
    RequestQueue.enqueue(request);
  }

  public final void requestPushById(int pushId, ResultCallback<String> resultCallback)
  {
    this.callback = resultCallback;
    // commandId 2 makes writeBody add pushId as "id".
    PushRequest request = new PushRequest(2, pushId);
    request.setListener(this);
    RequestQueue.enqueue(request);
  }

  public final void onError(int errorCode)
  {
    Log.i("ORIN", "PushMgr requestError:" + errorCode);
    if (this.callback != null)
      this.callback.onFailure(errorCode);
  }

  public final void onResponse(String response, Request request)
  {
    Log.i("ORIN", "PushMgr receivedData " + response);
    if (this.callback != null)
      this.callback.onSuccess(response, 1);
  }
}
