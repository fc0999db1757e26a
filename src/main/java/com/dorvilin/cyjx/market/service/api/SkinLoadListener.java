package com.dorvilin.cyjx.market.service.api;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Reports the outcome of loading a mode-2 skin image back to PersonalStateManager.
 */
final class SkinLoadListener
  implements com.b.a.b.f.a_2
{
  final PersonalStateManager manager;
  final PageRecord skin;

  SkinLoadListener(PersonalStateManager paramPersonalStateManager, PageRecord paramPageRecord)
  {
    this.manager = paramPersonalStateManager;
    this.skin = paramPageRecord;
  }

  public final void a(String paramString, View paramView)
  {
    // Every outcome except a non-null bitmap marks the entry failed, so restoreSkin retries it
    // later.
    this.manager.updateSkinState(false);
  }

  public final void a(String paramString, View paramView, com.b.a.b.a.b paramB)
  {
    this.manager.updateSkinState(false);
  }

  public final void a(String paramString, View paramView, Bitmap paramBitmap)
  {
    if (paramBitmap != null)
    {
      // A loaded bitmap is handed to a new thread. No state is updated here on that path.
      new Thread(new ThumbnailSaveTask(this, paramBitmap)).start();
      return;
    }
    this.manager.updateSkinState(false);
  }

  public final void b(String paramString, View paramView)
  {
    this.manager.updateSkinState(false);
  }
}
