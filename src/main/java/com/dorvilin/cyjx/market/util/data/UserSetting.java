/*
 * Loads four boolean download preferences from the app's default SharedPreferences into one static
 * instance. init creates the instance on its first call and rereads every value on each call, so
 * calling it again picks up changed preferences.
 */
package com.dorvilin.cyjx.market.util.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 用户设置 属性
 */
public class UserSetting {
    // a single instance holder
    private static com.dorvilin.cyjx.market.util.data.UserSetting instance;

    private boolean autoDeleteApk;    // 是否自动删除安装包
    private boolean downloadCompleteNotify;    // 下载完成后是否通知
    private boolean wifiDownloadOnly;   // 是否仅在WiFi下载
    private boolean remainingSpaceNotify;    // 是否开启剩余空间提醒

    private UserSetting() {
    }

    /**
     * 读取用户设置
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new com.dorvilin.cyjx.market.util.data.UserSetting();
        }
        instance.autoDeleteApk = getBooleanPreference(context, "auto_del_apk", false);
        instance.downloadCompleteNotify = getBooleanPreference(context, "is_download_complete_notity", false);
        // Wi-Fi-only downloading and remaining-space reminders default to true when unset; the
        // other two default to false.
        instance.wifiDownloadOnly = getBooleanPreference(context, "is_wifi_download", true);
        instance.remainingSpaceNotify = getBooleanPreference(context, "is_remaining_space_notify", true);
    }

    // 读取Boolean共享属性
    private static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        // The default preferences are fetched again on every read.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(key, defaultValue);
    }
}
