package com.dorvilin.cyjx.market.service.push;

import android.util.Log;

import com.dorvilin.cyjx.market.service.api.ResponseCallback;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.net.protocol.RequestQueue;

/**
 * Holds one callback at a time. Each request replaces it, so every response or error goes to
 * whichever callback was set last.
 */
public final class PushManager
  implements ResponseCallback
{
  private ResultCallback<String> callback;

  public final void requestPush(ResultCallback<String> paramResultCallback)
  {
    Log.i("ORIN", "PUSH request");
    this.callback = paramResultCallback;
    // Command 1 carries no id in its body.
    PushRequest localPushRequest = new PushRequest(1);
    localPushRequest.setListener(this);
    RequestQueue.enqueue(localPushRequest);
  }

  public final void requestPushById(int paramInt, ResultCallback<String> paramResultCallback)
  {
    this.callback = paramResultCallback;
    // Command 2 is the only one whose body includes the id.
    PushRequest localPushRequest = new PushRequest(2, paramInt);
    localPushRequest.setListener(this);
    RequestQueue.enqueue(localPushRequest);
  }

  public final void onError(int paramInt)
  {
    Log.i("ORIN", "PushMgr requestError:" + paramInt);
    if (this.callback != null)
      this.callback.onFailure(paramInt);
  }

  public final void onResponse(String paramString, Request paramRequest)
  {
    Log.i("ORIN", "PushMgr receivedData " + paramString);
    // Every response counts as a success, with 1 as the second argument, even when the string is
    // empty.
    if (this.callback != null)
      this.callback.onSuccess(paramString, 1);
  }
}
