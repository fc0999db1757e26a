/*
 * Download-state sink for one slot of the four-app row, created per slot by the holder's
 * onRecycle. While progress exists it swaps the slot's title for a percent label; each state
 * change restyles that slot's button.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.view.View;

import com.dorvilin.cyjx.market.util.AppsUtil;

import java.text.DecimalFormat;

final class FourAppsDownloadProgress2
  implements AppsUtil.DownloadImp
{
  FourAppsDownloadProgress2(FourAppsHolder2 holder,int position) {
	  FourAppsDownloadProgress2.this.holder = holder;
	  FourAppsDownloadProgress2.this.position = position;
  }

  public void onProgress(long current, long total, long speed)
  {
    holder.titleViews[position].setVisibility(View.GONE);
    holder.percentViews[position].setVisibility(View.VISIBLE);
    // Bytes are divided as longs before widening, so remainders below a kilobyte drop. For
    // example, 512000 of 1024000 bytes gives 500 of 1000 and is formatted "50.0"; a total under
    // 1024 bytes leaves "0.0".
    double totalKb = total / 1024L;
    double currentKb = current / 1024L;
    String percentText = "0.0";
    DecimalFormat decimalFormat = new DecimalFormat("#0.0");
    if (totalKb != 0.0D)
      percentText = decimalFormat.format(100.0D * currentKb / totalKb);
    if (!percentText.equals("NaN"))
    	holder.percentViews[position].setText(percentText + "%");
  }

  public void onNoProgress()
  {
    holder.titleViews[position].setVisibility(View.VISIBLE);
    holder.percentViews[position].setVisibility(View.GONE);
  }

  public void onState(int state)
  {
    AppsUtil.setButtonStyle(holder.buttons[position], state);
  }
FourAppsHolder2 holder = null;
int position;
}
