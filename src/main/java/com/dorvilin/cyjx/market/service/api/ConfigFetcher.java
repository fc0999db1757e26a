/*
 * Fetches a configuration string with command 12 and no request body, and passes the raw response
 * text to a ResultCallback. The instance is its own response callback, so requestConfig must run
 * first to store the target.
 */
package com.dorvilin.cyjx.market.service.api;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.device.TextRequest;

public final class ConfigFetcher
  implements ResponseCallback
{
  private ResultCallback<String> callback;

  // The passed callback is kept and receives the result.
  public final void requestConfig(ResultCallback<String> resultCallback)
  {
    this.callback = resultCallback;
    TextRequest.submit(this, null, 12);
  }

  public final void onError(int errorCode)
  {
    if (this.callback != null)
      this.callback.onFailure(errorCode);
  }

  public final void onResponse(String response, Request request)
  {
    if (this.callback != null)
    {
      // An empty or null body becomes failure code -1 rather than a success with empty text.
      if (!TextUtils.isEmpty(response))
      {
        this.callback.onSuccess(response, 1);
        return;
      }
      this.callback.onFailure(-1);
    }
  }
}
