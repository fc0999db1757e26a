/*
 * Compatibility callback for one download button in the four-app row: it stores the reported
 * result in the shared settings singleton, then builds a FlyingBadgeView on that button using the
 * holder's context.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.widget.Button;

import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.view.widget.FlyingBadgeView;

final class FourAppsCompatCallback
  implements AppsUtil.CompaCallback
{
  FourAppsCompatCallback(FourAppsHolder2 holder,Button button) {
	  FourAppsCompatCallback.this.holder = holder;
	  FourAppsCompatCallback.this.button = button;
  }

  public void onResult(Boolean result) {
	  SettingInfo.getInstance().setCompatibleTips(result);
    new FlyingBadgeView(this.holder.context, button, null, null);
  }

FourAppsHolder2 holder = null;
Button button;
	
}
