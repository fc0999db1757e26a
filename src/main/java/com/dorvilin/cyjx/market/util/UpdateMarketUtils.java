/*
 * Starts a download of OwnUpdateMgr's cached version through Downloader and reflects each callback
 * in one notification, in the listener and in the public state field. The notification builder is
 * created once in the constructor and changed by every callback. On success the APK path goes to
 * the listener, or, with no listener, to an install view intent. Success and failure both null the
 * manager and builder, so any later callback skips notification work.
 */
package com.dorvilin.cyjx.market.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.ownupdate.Downloader;
import com.dorvilin.cyjx.market.util.ownupdate.Downloader.StateChangeHandler;
import com.dorvilin.cyjx.market.util.ownupdate.OwnUpdateMgr;

import java.io.File;

/**
 * 功能：升级应用市场
 */
public class UpdateMarketUtils {

    private String TAG = UpdateMarketUtils.class.getSimpleName();
    Context context;

    UpdateMarketListener listener;

    NotificationManager notificationManager;

    NotificationCompat.Builder notificationBuilder;
    /**
     * A fixed id makes every notify replace the same notification and lets cancel remove it.
     */
    private final int NOTIFICATION_ID = 111905;


    // 0：初始，1：下载中，3：下载完成，4：下载失败
    public int state = 0;
    public boolean cancelled = false;

    public UpdateMarketUtils(Context context, UpdateMarketListener listener) {
        this.context = context;
        this.listener = listener;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String contentTitle = this.context.getString(R.string.ummarket_name);
        Bitmap bm = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_trans);
        // setOngoing(true) keeps the notification from being swiped away until a final callback
        // turns it off.
        notificationBuilder = new NotificationCompat.Builder(this.context)
                .setContentInfo("0/0")
                .setContentTitle(contentTitle)
                .setContentText("正在下载")
                .setLargeIcon(bm)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker(contentTitle)
                .setOngoing(true);
    }

    /**
     * Holds the value of total from the previous progress callback and is reset to 0 when the
     * download starts.
     */
    long lastBytes = 0;

    public final void download() {
        Downloader.startDownload(new StateChangeHandler() {
            @Override
            public final void onDownloadStart() {
                state = 1;
                lastBytes = 0;
            }

            @Override
            public final void onProgress(long bytes, long total) {
                state = 1;
                if (notificationManager != null) {
                    // The long counts are cast to int for the notification progress bar.
                    notificationBuilder.setProgress((int) bytes, (int) total, false);
                    // The content info shows total in KB before bytes in KB: total 20480 and bytes
                    // 10240 give "20/10".
                    notificationBuilder.setContentInfo((int) (total / 1024) + "/" + (int) (bytes / 1024));
                    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                }
                if (listener != null) {
                    // The third argument is ten times the growth of total since the previous
                    // callback; the first callback after the start measures from 0.
                    listener.onProgress(bytes, total, (total - lastBytes) * 10);
                }
                lastBytes = total;
            }

            @Override
            public final void onDownloadSuccess(String apkPath) {
                state = 3;
                if (notificationManager != null) {
                    notificationBuilder.setContentText("下载完成").setProgress(0, 0, false).setOngoing(false);
                    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                }

                if (listener != null) {
                    listener.onDownloadComplete(apkPath);
                } else {
                    // With no listener, the file is opened with the package-archive MIME type so
                    // the system installer handles it. FLAG_ACTIVITY_NEW_TASK is required when
                    // context is not an Activity.
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
                    context.startActivity(intent);
                }

                // The completion notification is cancelled right after it is posted.
                if (notificationManager != null) {
                    notificationManager.cancel(NOTIFICATION_ID);
                }
                notificationManager = null;
                notificationBuilder = null;
            }

            @Override
            public final void onDownloadFail() {
                state = 4;
                if (notificationManager != null) {
                    // The failure notification stays up but is no longer ongoing, so the user can
                    // dismiss it.
                    notificationBuilder.setContentText("下载失败").setProgress(0, 0, false).setOngoing(false);
                    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                }
                if (listener != null) {
                    listener.onDownloadFailed();
                }
                notificationManager = null;
                notificationBuilder = null;
            }

        }, OwnUpdateMgr.getCachedVersion());
    }

    public interface UpdateMarketListener {

        void onProgress(long currentSize, long totalSize, long networkSpeed);

        void onDownloadComplete(String apkPath);

        void onDownloadFailed();
    }
}
