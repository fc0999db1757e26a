/*
 * Starts update-list requests on the shared RequestQueue, each with a listener attached before it
 * is enqueued.
 */
package com.dorvilin.cyjx.market.service.api;

import android.util.Log;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.RequestQueue;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.UIUtils;

public final class UpdateHelper
{
  public static void refreshUpdateList(ResultCallback<Object> callback, boolean needsDownloadCheck)
  {
    // While AndroidUtil.isSplashExpired() is false, the callback gets failure code 1 and nothing
    // is queued.
    if (!AndroidUtil.isSplashExpired())
    {
      if (callback != null)
        callback.onFailure(1);
      return;
    }
    Log.i("marlow test", "init updateList ");
    // The handler carries the callback and the download-check flag. It is set as the uploader's
    // listener before enqueueing so the reply reaches it.
    AppUpdateListHandler updateListHandler = new AppUpdateListHandler(UIUtils.getContext(), callback, needsDownloadCheck);
    InstalledAppsUploader uploader = new InstalledAppsUploader(UIUtils.getContext());
    uploader.setListener(updateListHandler);
    RequestQueue.enqueue(uploader);
  }

  public static void requestUpdateList(int uid, String accessKey, ResultCallback<Object> callback)
  {
    // ListResultCallback wraps the possibly null callback, and the request carries the uid and
    // access key.
    ListResultCallback listCallback = new ListResultCallback(callback);
    UserCredentialRequest request = new UserCredentialRequest(uid, accessKey);
    request.setListener(listCallback);
    RequestQueue.enqueue(request);
  }

  public static void requestUpdateListDefault(int uid, String accessKey)
  {
    // Sends the request with a null callback.
    requestUpdateList(uid, accessKey, null);
  }
}
