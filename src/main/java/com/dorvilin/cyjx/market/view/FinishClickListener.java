/*
 * Click listener that closes the accessibility guide activity it was built with, whichever view it
 * is attached to.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;
import android.view.View.OnClickListener;

final class FinishClickListener implements OnClickListener {
  final AccessiblityGuideActivity activity;

  FinishClickListener(AccessiblityGuideActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
