/*
 * Posts a fixed-text market upgrade notification. Tapping it sends a broadcast to
 * MarketUpdateClickReceiver carrying the upgrade info string. The notification id and the request
 * code are constants, so each call replaces the previous notification and updates its
 * PendingIntent extras rather than adding another.
 */
package com.dorvilin.cyjx.market.service.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.receiver.MarketUpdateClickReceiver;

/**
 * 升级通知，显示于手机通知栏。
 *
 */
public final class UpgradeNotifier {

    /** 升级通知栏id = 777 */
    private static int upgradeNotifyId = 777;
    private static int pendingRequestCode = 777;

    /** 显示升级通知栏 */
    public static void showUpgradeNotification(Context ctx,
            String upgradeInfo) {
        NotificationManager manager = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        // API 16 and later use the Builder at max priority; older versions fall back to the
        // constructor. Both set the time to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = new Notification.Builder(ctx).setTicker("升级~只为更贴心")
                    .setContentTitle("升级~只为更贴心").setContentText("点我免流量秒速飞升")
                    .setWhen(0)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .build();
            notification.priority = Notification.PRIORITY_MAX;
        } else {
            notification = new Notification(R.drawable.ic_launcher,
                    "升级~只为更贴心", 0);
        }
        Intent intent = new Intent(ctx, MarketUpdateClickReceiver.class);
        intent.putExtra("update", upgradeInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ONE_SHOT lets the broadcast fire once, and FLAG_UPDATE_CURRENT puts the newest
        // upgradeInfo into it.
        PendingIntent pIntent = PendingIntent.getBroadcast(ctx,
                pendingRequestCode, intent,PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT );
        notification.contentIntent = pIntent;
        // Plain assignment clears any flags the Builder set, so auto-cancel is the only flag left.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        manager.notify(upgradeNotifyId, notification);
    }

}
