/*
 * A compatibility callback used by home ad download buttons. It saves the result to the
 * compatibility-tips setting, then builds a FlyingBadgeView from the holder's context and the
 * given button.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.widget.TextView;

import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.util.AppsUtil.CompaCallback;
import com.dorvilin.cyjx.market.view.widget.FlyingBadgeView;

final class FavoriteCallback implements CompaCallback {
  final BaseHomeViewHolder holder;
  final TextView view;

  FavoriteCallback(final BaseHomeViewHolder holder1, final TextView view1) {
    holder = holder1;
    view = view1;
  }
  
  @Override
  public final void onResult(final Boolean result) {
    SettingInfo.getInstance().setCompatibleTips(result);
    new FlyingBadgeView(holder.context, this.view, null, null);
  }
}
