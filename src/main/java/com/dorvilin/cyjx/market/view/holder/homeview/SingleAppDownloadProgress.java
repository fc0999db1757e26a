/*
 * Download-state sink for the single-app row, created by the holder's onRecycle and driven by
 * AppsUtil.checkDownloadState. While progress exists it shows the speed, the byte counts and the
 * animated bar. With no progress it hides the bar and puts back the saved label. The holder's
 * labelText carries that label between the two callbacks.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;

import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;

final class SingleAppDownloadProgress
  implements AppsUtil.DownloadImp
{
  SingleAppDownloadProgress(SingleAppHolder singleAppHolder) {
	  SingleAppDownloadProgress.this.holder = singleAppHolder;
  }

  public void onProgress(long current, long total, long speed)
  {
    DownloadTask task = APPDownloadService.getDownloadingTask(holder.packageName);
    boolean downloading = false;
    // The download counts as active only if the service has a task for this package and the task
    // reports downloading; otherwise the bar gets false.
    if (task != null)
      downloading = task.isDownloading();

    Context context = ContextUtil.getContext();

    // Saves the label before it is overwritten with speed and size, so onNoProgress can restore
    // it.
    if (TextUtils.isEmpty(holder.labelText) && null != holder.progressTextView)
    	holder.labelText = holder.progressTextView.getText().toString();
    // The separate progress layout is forced visible only when the row has no progressTextView.
    if ((holder.progressLayout.getVisibility() != View.VISIBLE) && null == holder.progressTextView)
    	holder.progressLayout.setVisibility(View.VISIBLE);
    holder.downloadProgress.setVisible(true);
    holder.speedView.setText(Formatter.formatFileSize(context, speed) + "/S");
    // Sizes reach the bar in whole kilobytes: 3145728 of 10485760 bytes gives progress 3072 of max
    // 10240.
    int max = (int)(total / 1024L);
    int progress = (int)(current / 1024L);
   holder. downloadProgress.setMax(max);
   // Moves the bar from its present value to the new one, passing the downloading flag.
   holder.downloadProgress.setProgress(holder.downloadProgress.getProgress(), progress, downloading);
    holder.progressSizeView.setText(Formatter.formatShortFileSize(context, current) + "/" + Formatter.formatShortFileSize(context, total));
    if(null!=holder.progressTextView)
    	holder.progressTextView.setText(holder.speedView.getText() + "   " + holder.progressSizeView.getText());
  }

  public void onNoProgress()
  {
    if (TextUtils.isEmpty(holder.labelText) && null != holder.progressTextView)
    	holder.labelText = (String) holder.progressTextView.getText();
    // The bar is reset to zero before it is hidden, so the next progress starts from 0.
    holder.downloadProgress.setProgress(holder.downloadProgress.getProgress(), 0, false);
    holder.downloadProgress.setVisible(false);
    
  	if (null!=holder.progressTextView) {
  		 holder.progressTextView.setVisibility(View.VISIBLE);
 	    holder. progressTextView.setText(holder.labelText);
  	}
  }

  public void onState(int state)
  {
    AppsUtil.setButtonStyle(holder.downloadButton, state);
  }

SingleAppHolder holder = null;
	
}
