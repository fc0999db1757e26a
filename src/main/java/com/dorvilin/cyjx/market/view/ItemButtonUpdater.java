/*
 * Restyles one item's progress ring, action button and label for a numeric state. The label shows
 * one of three things: fixed text, a download percentage from downloadTask, or the title of the
 * AppSummary stored as the item view's tag. When there is no task, or the tag is missing, some
 * branches fall back or leave the label unchanged. Each run looks up the three child views by id,
 * so itemView must contain them.
 */
package com.dorvilin.cyjx.market.view;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.view.widget.RoundProgressBar;

/**
 * 更新 item button 状态
 */
final class ItemButtonUpdater implements Runnable {
    final AppLightActivity activity;
    final View itemView;
    /**
     * May be null. States 1, 3 and 6 then use the tag's app instead.
     */
    final DownloadTask downloadTask;
    /**
     * Picks the switch branch. Any value not listed, including 0, takes the default styling.
     */
    final int state;

    ItemButtonUpdater(AppLightActivity activity, View itemView, DownloadTask downloadTask, int state) {
        this.activity = activity;
        this.itemView = itemView;
        this.downloadTask = downloadTask;
        this.state = state;
    }

    @Override
    public void run() {
        TextView buttonText = (TextView)itemView.findViewById(R.id.tv_update);// 按钮上的显示文字
        Button actionButton = (Button)itemView.findViewById(R.id.btn_operation);// 按钮
        RoundProgressBar roundProgressBar = (RoundProgressBar)itemView.findViewById(R.id.appViewListProgressbar);
        Resources re = activity.getResources();
        switch(state) {
            case 4:
                roundProgressBar.setProgressColor("#55CE27");
                actionButton.setBackgroundResource(R.drawable.open_btn_bg);
                buttonText.setText("下载完成");
                buttonText.setTextColor(re.getColor(R.color.home_appdetails_text));
                break;
            case 5:
                roundProgressBar.setProgressColor("#FF831F");
                actionButton.setBackgroundResource(R.drawable.open_btn_bg);
                buttonText.setText("安装成功");
                buttonText.setTextColor(re.getColor(R.color.home_appdetails_text));
                break;
            // States 1 and 3 share the same progress logic and differ only in ring color and
            // button background.
            case 1:
                actionButton.setBackgroundResource(R.drawable.stop_btn_bg);
                roundProgressBar.setProgressColor("#4BC0D4");// 青
                // With no task, the label shows the tagged app's title. With no tag at all, the
                // label keeps its previous text.
                if(downloadTask == null){
                    Object tag = itemView.getTag();
                    if(tag == null)
                        break;
                    AppSummary appSummary = (AppSummary)tag;
                    if(appSummary != null){
                        buttonText.setText(appSummary.title);
                        buttonText.setTextColor(re.getColor(R.color.gray_33));
                    }
                    break;
                }
                long totalSize = downloadTask.apkSize;
                long downloadedSize = downloadTask.getDownloadedSize();
                roundProgressBar.setProgress(totalSize, downloadedSize);
                // The percentage has two decimals: 512 of 2048 bytes gives "25.00%". The zero
                // check avoids a float 0/0 that would print NaN.
                if(0 != totalSize){
                    buttonText.setText(String.format("%.2f", downloadedSize * 100f / totalSize)+"%");
                }else{
                    buttonText.setText("0.0%");
                }
                buttonText.setTextColor(re.getColor(R.color.home_appdetails_text));
                break;
            case 2:
                actionButton.setBackgroundResource(R.drawable.stop_btn_bg);
                buttonText.setText(re.getString(R.string.agsdk_trade_zanting));
                roundProgressBar.setProgressColor("#4BC0D4");// 青
                buttonText.setTextColor(re.getColor(R.color.home_appdetails_text));
                break;
            case 3:
                roundProgressBar.setProgressColor("#FF831F");
                actionButton.setBackgroundResource(R.drawable.light_pause);
                if(downloadTask == null){
                    Object tag = itemView.getTag();
                    if(tag == null)
                        break;
                    AppSummary appSummary = (AppSummary)tag;
                    if(appSummary != null){
                        buttonText.setText(appSummary.title);
                        buttonText.setTextColor(re.getColor(R.color.gray_33));
                    }
                    break;
                }
                // These are the variables declared in case 1, because every case shares the switch
                // block's scope.
                totalSize = downloadTask.apkSize;
                downloadedSize = downloadTask.getDownloadedSize();
                roundProgressBar.setProgress(totalSize, downloadedSize);
                if(0 != totalSize){
                    buttonText.setText(String.format("%.2f", downloadedSize * 100f / totalSize)+"%");
                }else{
                    buttonText.setText("0.0%");
                }
                buttonText.setTextColor(re.getColor(R.color.home_appdetails_text));
                break;
            // The item is restyled only when its app's identifier is in UserAccount.updateTasks.
            // Otherwise the item is left unchanged.
            case 7:
                // 覆盖为更新按钮的样式
                AppSummary appSummary = (AppSummary)itemView.getTag();
                if(appSummary != null && UserAccount.updateTasks.containsKey(appSummary.identifier)){
                    roundProgressBar.setProgressColor("#FF831F");
                    actionButton.setBackgroundResource(R.drawable.update_btn_bg);
                    buttonText.setText(appSummary.title);
                    buttonText.setTextColor(Color.parseColor("#FF831F"));
                }
                break;
            // Makes the ring transparent (alpha 00) and removes the button background. The label
            // is the task title, or the tag's title when there is no task.
            case 6:
                if(downloadTask == null){
                	// Reuses appSummary, which is declared in case 7 in the same switch scope.
                	appSummary=(AppSummary)itemView.getTag();
                	if(appSummary != null){
                		roundProgressBar.setProgressColor("#00ffffff");
                   		actionButton.setBackgroundDrawable(null);	
                		buttonText.setText(appSummary.title);
                    	buttonText.setTextColor(re.getColor(R.color.gray_33));
                	}
                	break;
                }
            	roundProgressBar.setProgressColor("#00ffffff");
               	actionButton.setBackgroundDrawable(null);	
                buttonText.setText(downloadTask.title);
                buttonText.setTextColor(re.getColor(R.color.gray_33));
                break;
            // If the item has no tag, the ring and button still change but the label keeps its
            // text.
            default:
                roundProgressBar.setProgressColor("#55CE27");
                actionButton.setBackgroundResource(R.drawable.download_btn);
                appSummary = (AppSummary)itemView.getTag();
                if(appSummary != null){
                    buttonText.setText(appSummary.title);
                    buttonText.setTextColor(re.getColor(R.color.gray_33));
                }
                break;
        }
    }
}
