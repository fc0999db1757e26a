/*
 * Compatibility callback for the single-app row: it saves the result in the settings singleton,
 * then builds a FlyingBadgeView on the holder's download button, using that button's own context.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.view.widget.FlyingBadgeView;

final class SingleAppCompatCallback
  implements AppsUtil.CompaCallback
{
  SingleAppCompatCallback(SingleAppHolder holder) {
	  SingleAppCompatCallback.this.holder = holder;
  }

  public void onResult(Boolean result) {
	  SettingInfo.getInstance().setCompatibleTips(result);
    FlyingBadgeView flyingBadge = new FlyingBadgeView(this.holder.downloadButton.getContext(), this.holder.downloadButton, null, null);
  }

SingleAppHolder holder = null;
	
}
