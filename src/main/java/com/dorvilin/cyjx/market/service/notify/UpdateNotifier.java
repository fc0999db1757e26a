/*
 * Posts an app-update reminder for one updatable app, linking it to the download center.
 * checkUpdate starts UpdateCheckThread, which calls showUpdateNotification on that background
 * thread. There, the stored day, the market-app check and the notify setting can stop it; system
 * packages are filtered out, the icon is loaded synchronously and the notification is posted under
 * id 0. lastNotifiedPackage remembers the chosen app, so cancelNotification removes the
 * notification only for that package.
 */
package com.dorvilin.cyjx.market.service.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.DownLoadCenterActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class UpdateNotifier {
    Context context;

    /**
     * Created on first use and reused by later calls, which overwrite its title, version text and
     * icon.
     */
    static RemoteViews notificationViews;


    /**
     * Set after each post and cleared on cancel; empty means no update notification is tracked.
     */
    private static String lastNotifiedPackage = "";
    /**
     * Gives today's date as a day string, both for comparing with the stored reminder day and for
     * storing it.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault());

    public UpdateNotifier(Context context) {
        this.context = context;
    }

    public static void cancelNotification(String itemId, Context context) {
        // Empty ids and other packages are ignored, so cancelling an unrelated app never removes
        // the reminder.
        if (TextUtils.isEmpty(itemId) || !itemId.equals(lastNotifiedPackage)) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Id 0 matches the id used in showUpdateNotification.
            notificationManager.cancel(0);
            lastNotifiedPackage = "";
        }
    }

    public static String getLastNotifiedPackage() {
        return lastNotifiedPackage;
    }

    /**
     * 在后台线程中检查更新并提醒
     */
    public final void checkUpdate() {
        new UpdateCheckThread(this).start();
    }

    /**
     * 更新提醒通知
     */
    public final void showUpdateNotification() {

        String day = SetPreferences.getUpdateNotifyDay(context);
        // An empty stored day means no reminder was recorded, so no date comparison is needed.
        if (!day.isEmpty()) {
            String dateString = dateFormat.format(Calendar.getInstance()
                    .getTime());
            // 如果今天已经提醒过，退出
            if (dateString.equals(day)) {
                return;
            }

        }
        // No reminder when the market app is installed or notifications are turned off in
        // AppConfig.
        if (AndroidUtil.isMarketAppInstalled(context) || !AppConfig.notifyEnabled) {
            return;
        }

        // 剔除不需要提醒的应用
        List<AppSummary> updates = filterNotified(
                 new ArrayList<AppSummary>(UserAccount.updateTasks.values()));

        int num = updates.size();
        // The index comes from the clock and always falls within 0 to num-1; with 3 updates at a
        // millisecond value of 1001, 1001 % 3 = 2 picks the third.
        AppSummary favItem = num > 0 ? updates.get((int) (System
                .currentTimeMillis() % num)) : null;

        // 是否有应用可以更新
        if (favItem == null) {
            Log.w("UpdateNotify", "没有可提醒更新的数据，更新列表大小" + UserAccount.updateTasks.size());
        }
        // 调用通知栏
        else {

            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            long when = System.currentTimeMillis();
            String tickerText = favItem.title + " 有更新啦";
            Notification notification = new Notification(R.drawable.ic_launcher,
                    tickerText, when);

            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_LIGHTS;

            // 显示能更新的图标到通知栏
            if (notificationViews == null) {
                notificationViews = new RemoteViews(context.getPackageName(),
                        R.layout.view_notification);
            }
            // A request code derived from the clock makes each post create a new PendingIntent
            // rather than update an earlier one.
            int requestCode = (int) System.currentTimeMillis();

            notificationViews.setTextViewText(R.id.item_name, favItem.title);

            notificationViews.setTextViewText(
                    R.id.bu_download,
                    "可以更新到 " + "v"+favItem.appVersion);

            // 获取图片 显示
            Bitmap bitmap = UMImageLoader
                    .getInstance().loadImageSync(favItem.thumb,
                            (ImageSize) null,
                            (DisplayImageOptions) null);

            // Falls back to the launcher icon when the thumbnail can't be loaded; blocking on the
            // load is acceptable because this runs on UpdateCheckThread.
            if (bitmap != null) {
                notificationViews.setImageViewBitmap(R.id.item_logo, bitmap);
            } else {
                notificationViews.setImageViewResource(R.id.item_logo,
                        R.drawable.ic_launcher);
            }

            // 设置点击通知栏后的动作
            Intent intent = new Intent(context, DownLoadCenterActivity.class);
            // The chosen AppSummary travels as an extra, so the download center receives it with
            // the "APPUpdateNotify_key" marker.
            intent.putExtra("notifyId", 0);
            intent.putExtra("position", 0);
            intent.putExtra("APPUpdateNotify_key", "APPUpdateNotify_key");
            intent.putExtra("AppSummary", favItem);
            PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentView = notificationViews;
            notification.contentIntent = contentIntent;

            // 显示通知
            notificationManager.notify(0, notification);

            // The day is saved only after posting, so a call with nothing to show doesn't use up
            // that day's reminder.
            Date date = Calendar.getInstance().getTime();
            String currentDate = dateFormat.format(date);
            SetPreferences.setUpdateNotifyDay(context, currentDate);

            lastNotifiedPackage = favItem.identifier;
        }
    }

    /**
     * 从更新列表中，剔除不需要提醒的应用
     */
    private static List<AppSummary> filterNotified(
            List<AppSummary> appSummaries) {
        List<AppSummary> result = new ArrayList<>();
        for (AppSummary item : appSummaries) {
            // Apps whose identifier is a key in systemPackages are dropped; the input order of the
            // others is kept.
            if (UserAccount.systemPackages.containsKey(item.identifier)) {

                continue;
            }
            result.add(item);
        }
        return result;
    }
}
