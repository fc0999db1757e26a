/*
 * Mutable record of one app download, shared between DownloadControl and the code that shows or
 * controls it. The download loop writes state, savePath, apkSize, downloadedSize, speed and
 * downloadActiveTime into it. A task can be built from an AppSummary, from a bare URL, or from the
 * JSON that toJson produces. toAppInfo converts it back to an AppSummary. Two tasks are equal when
 * their package names match.
 */
package com.dorvilin.cyjx.market.service.download;

import java.io.Serializable;

import org.json.JSONObject;

import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public final class DownloadTask implements Serializable {
    public int catId;
    public int appId;
    //icon 下载链接
    public String iconUrl;

    public String downloadUrl;

    public String title;

    public String savePath;

    public String version;

    protected int flag;

    public String remark;

    public String packageName;

    public int starLevel;

    public String downloadCount;

    /**
     * Total expected bytes; 0 until DownloadControl sets it from the first successful response or
     * from checkLocalFile.
     */
    public long apkSize;

    public String sizeText;

    public int versionCode;

    /**
     * DownloadControl's copy loop runs only while this is DOWNLOADING, so setting any other state
     * from outside stops a running download.
     */
    public DownloadState state;

    /**
     * Bytes on disk including any resumed part; DownloadControl resets it to 0 once a stream ends
     * normally.
     */
    protected long downloadedSize = 0;

    /**
     * Bytes per second; set to 0 while reading is held or after the copy ends.
     */
    protected long speed = 0;

    protected int notificationDefaults;

    protected boolean restartPending = false;
    /**
     * Time in milliseconds of the last chunk written.
     */
    protected long downloadActiveTime = 0L;

    /**
     * Exposed through getCreateTime and setCreateTime.
     */
    protected long activeTime = 0L;

    /**
     * Not written by toJson or read by the JSON constructor.
     */
    public byte payload[];

    public boolean installRequested = false;

    protected int minOsVersion = 0;

    protected int shareId =0 ;


    public boolean isCanceled() {
        return this.state == DownloadState.USER_CANCEL;
    }

    public boolean isClickPaused() {
        return this.state == DownloadState.CLICK_TO_PAUSH;
    }

    public boolean isNetworkPaused() {
        return this.state == DownloadState.NETWORK_TO_PAUSH;
    }

    public boolean isInstalled() {
        return this.state == DownloadState.INSTALLED;
    }

    public boolean isSucceeded() {
        return this.state == DownloadState.SUCCESS;
    }

    public boolean isFailed() {
        return this.state == DownloadState.ERROR;
    }

    /**
     * Same test as isSucceeded.
     */
    public boolean isCompleted() {
        return this.state == DownloadState.SUCCESS;
    }

    public boolean isDownloading() {
        return this.state == DownloadState.DOWNLOADING;
    }

    public boolean isWaiting() {
        return this.state == DownloadState.WAITING;
    }

    public DownloadTask() {
        this.state = DownloadState.WAITING;
    }

    /**
     * For a plain URL: the package name "browser_" plus the current milliseconds keeps names
     * distinct, which matters because equals compares package names.
     */
    public DownloadTask(String downloadUrl) {
        this.state = DownloadState.WAITING;
        this.appId = 0;
        this.iconUrl = ImageDownloader.Scheme.DRAWABLE.wrap("2130837653");
        this.downloadUrl = downloadUrl;
        this.packageName = "browser_" + System.currentTimeMillis();
        this.sizeText = "";
        this.title = this.packageName;
        this.version = "";
        // This remark is the marker getNotifyId checks to pick the URL-based id.
        remark = "当前应用来自于第三方";
        this.starLevel = 0;
        this.downloadCount = "";
        this.flag = -1;
        this.versionCode = 0;
        this.minOsVersion = 0;
        this.shareId = 0;
        this.catId = 0;
    }

    /**
     * Returns the task to WAITING so startDownload can run it again.
     */
    public void reset() {
        this.restartPending = false;
        this.state = DownloadState.WAITING;
    }

    /**
     * 通知的id
     */
    public int getNotifyId() {
        // URL-built tasks have appId 0, so they use the URL's hash code to get distinct
        // notification ids.
        return "当前应用来自于第三方".equals(remark) ? this.downloadUrl.hashCode() : this.appId;
    }

    public boolean isActionable() {
        // False once the task is cancelled, succeeded, installing or installed.
        return !(this.state == DownloadState.USER_CANCEL) && !(this.state == DownloadState.SUCCESS) && !(this.state == DownloadState.INSTALLING) && !(this.state == DownloadState.INSTALLED);
    }

    public boolean isRunning() {
        return this.state == DownloadState.DOWNLOADING;
    }

    /**
     * Missing keys become 0 or the empty string. speed, restartPending, installRequested and
     * payload are not restored. Key names such as "sizeStr", "downs", "minosversion" and "shareid"
     * must match those written by toJson.
     */
    public DownloadTask(JSONObject json) {
        this.state = DownloadState.fromCode(json.optInt("state"));
        this.appId = json.optInt("appId");
        this.catId = json.optInt("catId");
        this.savePath = json.optString("savePath");
        this.iconUrl = json.optString("iconUrl");
        this.version = json.optString("version");
        this.packageName = json.optString("packageName");
        this.downloadUrl = json.optString("downloadUrl");
        this.title = json.optString("title");
        this.apkSize = json.optLong("apkSize");
        this.remark = json.optString("remark");
        this.sizeText = json.optString("sizeStr");
        this.starLevel = json.optInt("starLevel");
        this.downloadCount = json.optString("downs");
        this.flag = json.optInt("flag");
        this.versionCode = json.optInt("versionCode");
        this.notificationDefaults = json.optInt("notificationDefaults");
        this.downloadActiveTime = json.optLong("downloadActiveTime");
        this.downloadedSize = json.optLong("downloadedSize");
        this.minOsVersion = json.optInt("minosversion");
        this.shareId = json.optInt("shareid");
        this.activeTime = json.optLong("activeTime");

    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // state must not be null: the NullPointerException would be caught below, and the keys
            // after it would be left out of the JSON.
            json.put("state", state.getCode());
            json.put("appId", appId);
            json.put("catId",catId);
            json.put("savePath", savePath);
            json.put("iconUrl", iconUrl);
            json.put("version", version);
            json.put("packageName", packageName);
            json.put("downloadUrl", downloadUrl);
            json.put("title", title);
            json.put("apkSize", apkSize);
            json.put("remark", remark);
            json.put("notificationDefaults", notificationDefaults);
            json.put("downloadActiveTime", downloadActiveTime);
            json.put("sizeStr", sizeText);
            json.put("starLevel", starLevel);
            json.put("downs", downloadCount);
            json.put("flag", flag);
            json.put("versionCode", versionCode);
            json.put("downloadedSize", downloadedSize);
            json.put("minosversion",minOsVersion);
            json.put("shareid",shareId);
            json.put("activeTime",activeTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return "notifyID:" + this.getNotifyId() + "," + this.toJson();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (this == o){
            return true;
        } else {
            // Only packageName is compared, so two tasks for the same package but different
            // versions are equal.
            return (o instanceof DownloadTask) && (this.packageName.equals(((DownloadTask) o).packageName));
        }
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public int getShareId() {
        return shareId;
    }

    public long getCreateTime() {
        return activeTime;
    }

    public void setCreateTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public long getSpeed() {
        return speed;
    }

    public DownloadTask(AppSummary app) {
        this.state = DownloadState.WAITING;
        this.appId = app.appId;
        this.iconUrl = app.thumb;
        this.downloadUrl = app.fileDownloadUrl;
        this.packageName = app.identifier;
        this.sizeText = app.size;
        this.title = app.title;
        this.version = app.appVersion;
        remark = app.remark;
        this.starLevel = app.starLevel;
        this.downloadCount = app.downs;
        this.flag = app.flag;
        this.versionCode = app.versionCode;
        this.minOsVersion = app.minOsVersion;
        // shareId is taken from app.rank here and written back to rank in toAppInfo.
        this.shareId = app.rank;
        this.catId = app.catId;
    }

    public AppSummary toAppInfo(){
        AppSummary appInfo = new AppSummary();
        appInfo.appId = this.appId;
        appInfo.thumb = this.iconUrl;
        appInfo.fileDownloadUrl = this.downloadUrl;
        appInfo.identifier = this.packageName;
        appInfo.size = this.sizeText;
        appInfo.title = this.title;
        appInfo.appVersion = this.version;
        appInfo.remark = this.remark;
        appInfo.starLevel = this.starLevel;
        appInfo.downs = this.downloadCount;
        appInfo.flag = this.flag ;
        appInfo.versionCode = this.versionCode;
        appInfo.minOsVersion = this.minOsVersion;
        appInfo.rank = this.shareId;
        appInfo.setCatId(catId);

        return appInfo;
    }


}
