/*
 * Receives the outcome of the mode-2 skin image download started by
 * PersonalStateManager.applySkin. Every outcome except a completed load with a bitmap marks the
 * stored record as failed through updateSkinState(false). A bitmap is handed to a
 * ThumbnailSaveTask that runs on a new thread.
 */
package com.dorvilin.cyjx.market.service.api;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class SkinLoadListener
  implements ImageLoadingListener
{
  final PersonalStateManager manager;
  final PageRecord skin;

  SkinLoadListener(PersonalStateManager stateManager, PageRecord skinRecord)
  {
    this.manager = stateManager;
    this.skin = skinRecord;
  }

  public final void onLoadingStarted(String imageUri, View view)
  {
    // The start of loading also marks the record failed, so if the process stops mid-download the
    // record stays flagged and restoreSkin retries it.
    this.manager.updateSkinState(false);
  }

  public final void onLoadingFailed(String imageUri, View view, FailReason failReason)
  {
    this.manager.updateSkinState(false);
  }

  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
  {
    if (loadedImage != null)
    {
      new Thread(new ThumbnailSaveTask(this, loadedImage)).start();
      return;
    }
    this.manager.updateSkinState(false);
  }

  public final void onLoadingCancelled(String imageUri, View view)
  {
    this.manager.updateSkinState(false);
  }
}
