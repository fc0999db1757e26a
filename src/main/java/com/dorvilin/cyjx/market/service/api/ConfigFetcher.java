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
  public final void requestConfig(ResultCallback<String> paramResultCallback)
  {
    this.callback = paramResultCallback;
    // Command 12 is sent with a null body.
    TextRequest.submit(this, null, 12);
  }

  public final void onError(int paramInt)
  {
    if (this.callback != null)
      this.callback.onFailure(paramInt);
  }

  /**
   * An empty or null response becomes failure -1. Nothing is reported while callback is null.
   */
  public final void onResponse(String paramString, Request paramRequest)
  {
    if (this.callback != null)
    {
      if (!TextUtils.isEmpty(paramString))
      {
        this.callback.onSuccess(paramString, 1);
        return;
      }
      this.callback.onFailure(-1);
    }
  }
}
