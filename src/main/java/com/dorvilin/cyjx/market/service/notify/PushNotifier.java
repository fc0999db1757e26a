/*
 * Builds and posts status-bar notifications for push messages through one lazily created shared
 * instance. show records the push, then either posts a text-only notification at once or saves the
 * push and starts an asynchronous image load. The ImageLoadListener for that load later calls
 * showNotification with the bitmap. showNotification posts only when the market app is absent and
 * the push id is not yet marked shown; it then marks the id, re-requests the push by id through a
 * RetryCallback and reports an event. buildClickIntent routes taps through a broadcast receiver,
 * and scaleBitmap fits banner images to the screen width.
 */
package com.dorvilin.cyjx.market.service.notify;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.widget.RemoteViews;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.EventSender;
import com.dorvilin.cyjx.market.receiver.PushClickReceveir;
import com.dorvilin.cyjx.market.service.push.PushInfo;
import com.dorvilin.cyjx.market.service.push.PushManager;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.SubjectDetailTempActivity;
import com.dorvilin.cyjx.market.view.WebRecommend;

import java.lang.reflect.Field;

public class PushNotifier {

    /**
     * Last push passed to show: kept when show gets null, and read by ImageLoadListener once the
     * image arrives.
     */
    public PushInfo pushInfo;
    /**
     * Counts show calls since the last posted notification; showNotification resets it to 0 when
     * it actually posts.
     */
    public int showCount = 0;
    // 信号量，如果为true,表示正在加载图片，如果是false,表示非加载图片状态
    public static boolean imageLoading = false;
    private static UMImageLoader imageLoader = UMImageLoader
            .getInstance();
    private static PushNotifier instance;
    /**
     * Replaced with a new callback each time a notification is posted.
     */
    private RetryCallback pushCallback;

    private PushNotifier() {
    }

    /**
     * The first call creates the instance and every later call returns that same object.
     */
    public static PushNotifier getInstance() {
        if (instance == null) {
            synchronized (PushNotifier.class) {
                if (instance == null) {
                    synchronized (PushNotifier.class) {
                        instance = new PushNotifier();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * pushNotifier 展示StatusBar 的入口方法, push
     */
    public final void show(Context context, PushInfo inputPushInfo) {
        // 每调用一次show ，showCount就自加1
        showCount++;
        // A null argument reuses the previous pushInfo; if show has never received a non-null one,
        // reading bodyMsg below throws NullPointerException.
        if (inputPushInfo != null) {
            // 如果输入的不为null ，就将输入的数据赋给成员pushInfo
            this.pushInfo = inputPushInfo;
        }

        // 如果是纯文本，直接进行展示通知栏
        if ("text".equals(this.pushInfo.bodyMsg)) {
            // 表示不需要进行设置图片加载
            imageLoading = false;
            this.showNotification(context, this.pushInfo, null);
            // 如果不是纯文本， 需要加载图片
        } else {
            imageLoading = true;
            // 保存推送信息
            SetPreferences.savePushInfo(this.pushInfo);
            // Returns before anything is shown; posting happens later in
            // ImageLoadListener.onLoadingComplete, on the loader's callback.
            imageLoader.loadImage(
                    this.pushInfo.imageUrl,
                    new ImageLoadListener(this, context));
        }
    }

    /**
     * push策略， 弹出 showNotification, 展示通知 栏
     * 
     * @param context
     * @param inputPushInfo
     * @param image 图片的位图格式
     */
    @SuppressLint("NewApi")
    final void showNotification(Context context,
            PushInfo inputPushInfo, Bitmap image) {
        RemoteViews notificationView = null;
        // Posts nothing when the market app is installed or this id is already marked, so
        // repeating an id does nothing while its mark stays stored.
        if (!(AndroidUtil.isMarketAppInstalled(context) || SetPreferences
                        .isPushShown(inputPushInfo.id))) {
            // The id is marked before the notification is built, so a failure further down still
            // leaves it marked.
            SetPreferences.markPushShown(inputPushInfo.id);
            // 置为0表示没有推送消息
            showCount = 0;
            pushCallback = new RetryCallback(context,
                    inputPushInfo.id);
            // On error, RetryCallback reissues this same request.
            new PushManager().requestPushById(inputPushInfo.id,
                    pushCallback);
            EventSender.getInstance().reportPush(
                    5, inputPushInfo.id);

            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // 判断bodyMsg是 banner，则展示的内容就更加不同了
            if ("banner"
                    .equals(inputPushInfo.bodyMsg)) {

                // 创建显示的xml布局
                notificationView = new RemoteViews(context
                        .getPackageName(), R.layout.view_push);
                // 按屏幕宽度缩放后的位图
                notificationView
                        .setImageViewBitmap(R.id.push_image,
                                scaleBitmap(
                                        AndroidUtil.getScreenDimension(context, true),
                                        image));
            }
            // From API 16 on, the Builder path applies max priority and uses the banner layout as
            // the expanded view; older versions use the constructor and setLatestEventInfo.
            Notification notification;
            // 如果系统版本不低于 16
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = new Notification.Builder(context)
                        .setTicker(inputPushInfo.title).setContentTitle(
                                inputPushInfo.title).setContentText(
                                inputPushInfo.channelTag).setSmallIcon(
                                R.drawable.ic_stat_notify).build();
                if (notificationView != null) {
                    notification.bigContentView = notificationView;
                }
                notification.priority = Notification.PRIORITY_MAX;

            } else {
                notification = new Notification(
                        R.drawable.ic_stat_notify, inputPushInfo.title,
                        System.currentTimeMillis());

                notification.setLatestEventInfo(context,
                        inputPushInfo.title, inputPushInfo.channelTag,
                        buildClickIntent(context, inputPushInfo));
            }
            // Set for both branches; on old versions it replaces the intent from
            // setLatestEventInfo with an equal one, since both use the push id as request code.
            notification.contentIntent = buildClickIntent(context,
                    inputPushInfo);
            // 非 banner 时用图片替换通知图标
            if (image != null
                    && !"banner".equals(inputPushInfo.bodyMsg)) {
                // Puts the image into the system icon slot of the default layout, found by
                // reflection; on any exception the trace is printed and the notification is posted
                // without it.
                try {
                    // 反射,获取系统资源
                    Field field = Class.forName("com.android.internal.R$id")
                            .getField("icon");
                    field.setAccessible(true);
                    int id = field.getInt(null);
                    // Skipped when the notification has no contentView, leaving the normal icon.
                    if (notification.contentView != null) {
                        notification.contentView.setImageViewBitmap(id,
                                image);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            
            /**
             * 添加震动
             */
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Assignment replaces any earlier defaults with sound and vibration, while auto-cancel
            // removes the notification once tapped.
            notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE ;
            
            // Id 0 is posted as 666; any other push id is the notification id itself, so a later
            // post with the same id replaces the earlier one.
            if (0 == inputPushInfo.id) {
                manager.notify(666, notification);
            } else {
                manager.notify(inputPushInfo.id, notification);
            }
        }
    }

    /**
     * push策略， 创建通知的 --构建PendingIntent 意图
     * 
     * @param context
     * @param info
     * @return
     */

    private static PendingIntent buildClickIntent(Context context,
            PushInfo info) {
        Intent toIntent = new Intent();
        String bodyText = info.bodyText;
        String bodyVersion = info.bodyVersion;
        // bodyText picks the target screen and bodyVersion carries its id; any other value opens
        // WebRecommend with a fixed action.
        if ("app".equals(bodyText)) {
            toIntent.setClass(context, AppDetailActivity.class);
            toIntent.putExtra("appid", bodyVersion);
        } else if ("topic".equals(bodyText)) {
            toIntent.setClass(context,
                    SubjectDetailTempActivity.class);
            toIntent.putExtra("topicid", bodyVersion);
        } else {
            toIntent.setClass(context, WebRecommend.class);
            toIntent.setAction("ACTION_WEBRECOMMEND");
        }

        toIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The tap is a broadcast to PushClickReceveir, which receives the real target intent plus
        // the push id.
        Intent receiverIntent = new Intent(context,
                PushClickReceveir.class);
        receiverIntent.putExtra("realIntent", toIntent);
        receiverIntent.putExtra("pushId", info.id);
        receiverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The push id as request code keeps separate PendingIntents per push; FLAG_UPDATE_CURRENT
        // refreshes extras for a repeated id, and FLAG_ONE_SHOT lets it be sent only once.
        PendingIntent pIntent = PendingIntent.getBroadcast(context,
                info.id, receiverIntent,PendingIntent.FLAG_ONE_SHOT |  PendingIntent.FLAG_UPDATE_CURRENT);
        return pIntent;
    }

    /*
     * 按屏幕宽度缩放push图片
     */
    private static Bitmap scaleBitmap(int screenWidth, Bitmap mBitmap) {
        // A null bitmap throws here and is caught, so null is returned; any other exception
        // returns the unscaled bitmap.
        try {
            // A missing or zero screen width falls back to 720.
            if (screenWidth <= 0) {
                screenWidth = 720;
            }

            int width = mBitmap.getWidth();
            int height = mBitmap.getHeight();
            Matrix matrix = new Matrix();
            // Width and height share one factor: a 360x200 image on a 1080 screen gives scale 3.0
            // and a 1080x600 result.
            float scale = (float) screenWidth / width;
            matrix.postScale(scale, scale); // 长和宽放大缩小的比例
            mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, width, height,
                    matrix, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBitmap;
    }
}
