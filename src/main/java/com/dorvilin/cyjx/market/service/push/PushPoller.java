package com.dorvilin.cyjx.market.service.push;

import android.content.Context;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.notify.PushNotifier;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * The command service's push rounds: each asks the push server for a push and shows one that
 * comes with an id. The next round follows after the interval of the last answer (PushInfo's
 * "int", in seconds); a round is skipped while PushNotifier loads a push image, and none is set
 * before an answer has given an interval.
 */
public final class PushPoller
  implements Runnable, ResultCallback<String>
{
  private final Context context;

  public PushPoller(Context context)
  {
    this.context = context;
  }

  public final void run()
  {
    if (PushNotifier.imageLoading)
      next();
    else
      new PushManager().requestPush(this);
  }

  public final void onSuccess(final String result, int requestId)
  {
    UIUtils.runOnUiThread(new Runnable()
    {
      public final void run()
      {
        PushInfo pushInfo = new PushInfo(result);
        if (pushInfo.id != 0)
          PushNotifier.getInstance().show(PushPoller.this.context, pushInfo);
        PushPoller.this.next();
      }
    });
  }

  public final void onFailure(int requestId)
  {
    next();
  }

  private void next()
  {
    if (PushInfo.intValue > 0)
      UIUtils.runDelayed(this, PushInfo.intValue * 1000);
  }
}
