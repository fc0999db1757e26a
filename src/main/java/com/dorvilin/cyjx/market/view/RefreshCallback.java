/*
 * Completion listener that fills the detail page's tags when onDone is called; the byte
 * constructor only delegates.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.view.animation.OnDoneListener;

final class RefreshCallback implements OnDoneListener {
  final AppDetailActivity activity;

  RefreshCallback(AppDetailActivity activity) {
    this.activity = activity;
  }

  RefreshCallback(AppDetailActivity activity, byte b) {
    this(activity);
  }
  
  @Override
  public final void onDone() {
    activity.fillTags();
  }
}
