/*
 * One click handler for the whole update row, dispatching by view id. Each of the four icons opens
 * the detail screen for the app at the same index. The "more" area opens the download center at
 * position 1. The update button starts the root check and then either downloads everything at once
 * on Wi-Fi or asks for confirmation through a dialog first.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.DownLoadCenterActivity;
import com.dorvilin.cyjx.market.view.MyDialogActivity;

 final class UpdateClickListener implements View.OnClickListener {
    final AppUpdateViewHolder owner;

    UpdateClickListener(AppUpdateViewHolder AppUpdateHolder1) {
    	owner = AppUpdateHolder1;
    }

    public final void onClick(View view) {
        // Any exception in any branch is printed and swallowed, so a failed intent or index leaves
        // the screen as it was.
        try {
            //进入应用详情
            if (R.id.home_app_update_icon1 == view.getId()) {
            	// Icon 1 needs at least one app; icons 2, 3 and 4 need at least 2, 3 and 4.
            	if (owner.apps.size()<=0) return;
                AnalysisReporter.onClick("\u9996\u9875_\u4e00\u952e\u66f4\u65b0_\u5e94\u7528\u8be6\u60c5");
                Intent intent = new Intent(owner.context, AppDetailActivity.class);
                intent.putExtra("appid", owner.apps.get(0).appId);
                // The whole AppSummary goes along with its id; putExtra needs it to be Parcelable
                // or Serializable.
                intent.putExtra("summary", owner.apps.get(0));
                intent.putExtra("fromWherePager", "\u9996\u9875_\u5168\u90e8\u66f4\u65b0\u6309\u94ae");
                owner.context.startActivity(intent);
                
            } else if (R.id.home_app_update_icon2 == view.getId()) {
            	if (owner.apps.size()<2) return;
                AnalysisReporter.onClick("\u9996\u9875_\u4e00\u952e\u66f4\u65b0_\u5e94\u7528\u8be6\u60c5");
                Intent intent = new Intent(owner.context, AppDetailActivity.class);
                intent.putExtra("appid", owner.apps.get(1).appId);
                intent.putExtra("summary", owner.apps.get(1));
                intent.putExtra("fromWherePager", "\u9996\u9875_\u5168\u90e8\u66f4\u65b0\u6309\u94ae");
                owner.context.startActivity(intent);
                
            } else if (R.id.home_app_update_icon3 == view.getId()) {
            	if (owner.apps.size()<3) return;
                AnalysisReporter.onClick("\u9996\u9875_\u4e00\u952e\u66f4\u65b0_\u5e94\u7528\u8be6\u60c5");
                Intent intent = new Intent(owner.context, AppDetailActivity.class);
                intent.putExtra("appid", owner.apps.get(2).appId);
                intent.putExtra("summary", owner.apps.get(2));
                intent.putExtra("fromWherePager", "\u9996\u9875_\u5168\u90e8\u66f4\u65b0\u6309\u94ae");
                owner.context.startActivity(intent);
                
            } else if (R.id.home_app_update_icon4 == view.getId()) { 
            	if (owner.apps.size()<4) return;
                AnalysisReporter.onClick("\u9996\u9875_\u4e00\u952e\u66f4\u65b0_\u5e94\u7528\u8be6\u60c5");
                Intent intent = new Intent(owner.context, AppDetailActivity.class);
                intent.putExtra("appid", owner.apps.get(3).appId);
                intent.putExtra("summary", owner.apps.get(3));
                intent.putExtra("fromWherePager", "\u9996\u9875_\u5168\u90e8\u66f4\u65b0\u6309\u94ae");
                owner.context.startActivity(intent);
                
            } else if (R.id.home_app_update_more == view.getId()) {
                Intent intent = new Intent(owner.context, DownLoadCenterActivity.class);
                // Position 1 chooses which page the download center opens on.
                intent.putExtra("position", 1);
                owner.context.startActivity(intent);
                AnalysisReporter.onClick("\u9996\u9875_\u4e00\u952e\u66f4\u65b0_\u4e0b\u8f7d\u4e2d\u5fc3");
                
            } else if (R.id.home_app_update_button == view.getId()) {
                AnalysisReporter.onClick("\u9996\u9875_\u4e00\u952e\u66f4\u65b0_\u4e0b\u8f7d");
                // The root check runs in the background and is not waited for before the choice
                // below.
                new InstallAppTask(this).execute(new Void[0]);
                
                boolean wifiConnected = AndroidUtil.isWifiConnected(UIUtils.getContext()); //判断是否需要弹出对话框
                if (wifiConnected) {
                    Thread thread = new Thread(new UpdateAllTask(owner));
                    thread.start();
                } else{
                	Intent intent = new Intent(owner.context, MyDialogActivity.class);
                	Resources res = owner.context.getResources();
					// The dialog content is handed over through a static setter just before the
					// dialog activity is started.
					MyDialogActivity.setDialog(new InstallDialogImp(this,res));
                	owner.context.startActivity(intent);
                }
            }
            
		} catch (Exception e) {
			// Only the stack trace is printed; nothing is shown to the user.
			e.printStackTrace();
		}
    }
}
