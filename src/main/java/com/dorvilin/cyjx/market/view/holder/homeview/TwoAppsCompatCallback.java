/*
 * Compatibility callback for one download button of the two-app row: it stores the result in the
 * settings singleton and builds a FlyingBadgeView on that button with the holder's context.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.widget.Button;

import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.view.widget.FlyingBadgeView;

final class TwoAppsCompatCallback
  implements AppsUtil.CompaCallback
{
  TwoAppsCompatCallback(TwoAppsHolder holder, Button button) {
	  TwoAppsCompatCallback.this.holder = holder;
	  TwoAppsCompatCallback.this.button = button;
  }

  public void onResult(Boolean result) {
	  SettingInfo.getInstance().setCompatibleTips(result);
    new FlyingBadgeView(this.holder.context, this.button, null, null);
  }
  TwoAppsHolder holder = null;
  Button button = null;
	
}
