/*
 * Receives download callbacks for one row of an AppListHolder, chosen by position, and updates
 * that row's entries in the holder's view arrays. onProgress swaps the size label for speed and
 * byte counts and drives the progress bar. onNoProgress resets the bar and brings the size label
 * back. onState restyles the row's action button.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;

import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;

final class DownloadProgressListener implements AppsUtil.DownloadImp {
    final AppListHolder head;
    final int position;

    DownloadProgressListener(AppListHolder applistholder, int i) {
        head = applistholder;
        position = i;
    }

    @Override
    public final void onProgress(long current, long max, long speed) {
        Context context = ContextUtil.getContext();
        // The bar works in KiB so byte counts fit in an int; for example, 5,242,880 bytes gives a
        // max of 5120.
        int size = (int) (max / 1024L);
        int pro = (int) (current / 1024L);
        //分别设置每部分的显示
        head.descViews[position].setVisibility(View.VISIBLE);
        head.sizeViews[position].setVisibility(View.GONE); //size
        head.progressTexts[position].setText(Formatter.formatFileSize(context, speed) + "/S");
        head.sizeTexts[position].setText(Formatter.formatShortFileSize(context, current) + 
            "/" + Formatter.formatShortFileSize(context, max));
        head.progressBars[position].setMax(size);
        head.progressBars[position].setEffect(true);
        boolean downloading;
        // Whether the bar shows as active depends on the service's task for this row's package; if
        // there is no task, it counts as not downloading.
        DownloadTask downloadtask = APPDownloadService.getDownloadingTask(head.packageNames[position]);
        if(downloadtask != null)
        	downloading = downloadtask.isDownloading();
        else
        	downloading = false;
       head.progressBars[position].updateProgress(head.progressBars[position].getMax(), pro, downloading);
    }

	@Override
	public final void onNoProgress() {
	    // Zero progress against the current max empties the bar before its effect is switched off.
	    head.progressBars[position].updateProgress(head.progressBars[position].getMax(), 0, false);
	    //重置进度条，清除effect
	    head.progressBars[position].setEffect(false);
	    //显示正常描述
	    head.descViews[position].setVisibility(View.GONE);
	    head.sizeViews[position].setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onState(int state){
		//更新UI
		 AppsUtil.setButtonStyle(head.actionButtons[position], state);
	}
	
}
