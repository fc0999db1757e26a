/*
 * Builds a snapshot of one installed package from a PackageInfo: its label, package name, version,
 * last update time, APK size in megabytes, and whether it carries the external-storage flag. The
 * constructor does all the work at once. It queries the PackageManager of the Context returned by
 * ContextUtil.a() twice, once for the label and once for the flags, and it reads the APK file
 * length. compareTo orders instances by lastUpdateTime, so a sorted list puts recently updated
 * apps first.
 */
package com.dorvilin.cyjx.market.service.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dorvilin.cyjx.market.util.ContextUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * app表信息
 *
 */
public final class AppInfo implements Comparable {

    public String appName="",packageName="",versionName="",description="";
    public float sizeMb;
    public int versionCode;
    public boolean installedOnSdCard = true;
    public long lastUpdateTime;
    public PackageInfo packageInfo;

    @Override
    public final int compareTo(Object another) {
        AppInfo myInfo = (AppInfo) another;
        // Sorts newest lastUpdateTime first. Equal times return 0.
        return lastUpdateTime < myInfo.lastUpdateTime ? 1 : (lastUpdateTime == myInfo.lastUpdateTime ? 0 : -1);// 降序
    }

    public AppInfo(final PackageInfo packageInfo) {
        final Context context = ContextUtil.a();
        appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        packageName = packageInfo.packageName;
        versionName = packageInfo.versionName;
        versionCode = packageInfo.versionCode;
        lastUpdateTime = packageInfo.lastUpdateTime;
        // Bytes are divided by 1024 twice to get megabytes, then rounded to two decimals through
        // sizeFormat; for example 1,500,000 bytes gives 1.4305..., which formats as "1.43" and is
        // stored as 1.43f.
        float fileSize = new File(packageInfo.applicationInfo.publicSourceDir).length() / 1024f / 1024f;
        sizeMb = Float.parseFloat(sizeFormat.format(fileSize));// 应用程序app文件大小
        installedOnSdCard = isOnSdCard(packageName);
        this.packageInfo = packageInfo;
    }

    /**
     * 判断应用程序是否存在SD卡上
     *
     * @param packageName
     * @return true：存在SD卡上
     */
    private static boolean isOnSdCard(final String packageName) {
        // Starts false, so a package the PackageManager no longer knows (NameNotFoundException) is
        // reported as being in internal memory.
        boolean isOnSdCard = false;// 表示程序在手机内存中
        PackageManager pm = ContextUtil.a().getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            isOnSdCard = (ai.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isOnSdCard;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("名称:" + appName + "  ");
        sb.append("版本:" + versionName + "  ");
        sb.append("大小:" + sizeMb + "  ");
        sb.append("包名:" + packageName + "  ");
        sb.append("版本号:" + versionCode + "  ");
        sb.append("存储在sd卡:" + installedOnSdCard);
        return sb.toString();
    }

    /**
     * Uses Locale.US symbols so the decimal separator is always a dot; with a comma-separator
     * locale the formatted text would not parse back through Float.parseFloat in the constructor.
     */
    static DecimalFormat sizeFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
}
