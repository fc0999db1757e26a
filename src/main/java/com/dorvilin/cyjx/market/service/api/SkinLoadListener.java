package com.dorvilin.cyjx.market.service.api;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Reports the outcome of loading a mode-2 skin image back to PersonalStateManager.
 */
final class SkinLoadListener
  implements ImageLoadingListener
{
  final PersonalStateManager manager;
  final PageRecord skin;

  SkinLoadListener(PersonalStateManager paramPersonalStateManager, PageRecord paramPageRecord)
  {
    this.manager = paramPersonalStateManager;
    this.skin = paramPageRecord;
  }

  public final void onLoadingStarted(String paramString, View paramView)
  {
    // Every outcome except a non-null bitmap marks the entry failed, so restoreSkin retries it
    // later.
    this.manager.updateSkinState(false);
  }

  public final void onLoadingFailed(String paramString, View paramView, FailReason paramB)
  {
    this.manager.updateSkinState(false);
  }

  public final void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
  {
    if (paramBitmap != null)
    {
      // A loaded bitmap is handed to a new thread. No state is updated here on that path.
      new Thread(new ThumbnailSaveTask(this, paramBitmap)).start();
      return;
    }
    this.manager.updateSkinState(false);
  }

  public final void onLoadingCancelled(String paramString, View paramView)
  {
    this.manager.updateSkinState(false);
  }
}
