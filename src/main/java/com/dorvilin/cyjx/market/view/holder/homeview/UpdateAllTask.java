/*
 * Queues a download for every app in the holder's update list, using the list as the last bind
 * left it. Each app id is collected into a JSON array, and all the ids are then reported in one
 * event. Callers run it on its own thread.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import com.dorvilin.cyjx.market.report.EventSender;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;

import org.json.JSONArray;

final class UpdateAllTask implements Runnable {
    final AppUpdateViewHolder owner;

    UpdateAllTask(AppUpdateViewHolder AppUpdateViewHolder1) {
        owner = AppUpdateViewHolder1;
    }

    @Override
    public final void run() {  //后台下载所有的任务
        JSONArray jsonarray = new JSONArray();
        for (int i = 0; i < owner.apps.size(); i++) {
            jsonarray.put(owner.apps.get(i).appId);
            DownloadTask downloadtask = new DownloadTask(owner.apps.get(i));
            // Each task is started with the application context, not the holder's context.
            APPDownloadService.startTask(owner.context.getApplicationContext(), downloadtask);
        }
        EventSender.getInstance().reportAppPath(jsonarray, "\u9996\u9875_\u5168\u90e8\u66f4\u65b0\u6309\u94ae", true);
    }
}
