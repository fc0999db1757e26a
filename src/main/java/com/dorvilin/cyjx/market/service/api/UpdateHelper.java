package com.dorvilin.cyjx.market.service.api;

import android.util.Log;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.RequestQueue;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.UIUtils;

public final class UpdateHelper
{
  public static void refreshUpdateList(ResultCallback<Object> paramResultCallback, boolean paramBoolean)
  {
    // Until the splash has expired, this fails at once with code 1 and sends nothing. A null
    // callback is allowed.
    if (!AndroidUtil.isSplashExpired())
    {
      if (paramResultCallback != null)
        paramResultCallback.onFailure(1);
      return;
    }
    Log.i("marlow test", "init updateList ");
    AppUpdateListHandler localAppUpdateListHandler = new AppUpdateListHandler(UIUtils.getContext(), paramResultCallback, paramBoolean);
    InstalledAppsUploader localInstalledAppsUploader = new InstalledAppsUploader(UIUtils.getContext());
    // The request uploads the installed apps. The update list is handled by AppUpdateListHandler
    // when that upload responds.
    localInstalledAppsUploader.setListener(localAppUpdateListHandler);
    RequestQueue.enqueue(localInstalledAppsUploader);
  }

  public static void requestUpdateList(int paramInt, String paramString, ResultCallback<Object> paramResultCallback)
  {
    ListResultCallback localListResultCallback = new ListResultCallback(paramResultCallback);
    UserCredentialRequest localUserCredentialRequest = new UserCredentialRequest(paramInt, paramString);
    localUserCredentialRequest.setListener(localListResultCallback);
    RequestQueue.enqueue(localUserCredentialRequest);
  }

  public static void requestUpdateListDefault(int paramInt, String paramString)
  {
    // Passes null as the result callback, so the caller gets no result.
    requestUpdateList(paramInt, paramString, null);
  }
}
