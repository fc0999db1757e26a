package com.dorvilin.cyjx.market.util;

public interface UpdateMarketUtils$UpdateMarketListener {

    void onProgress(long currentSize, long totalSize, long networkSpeed);

    void onDownloadComplete(String apkPath);

    void onDownloadFailed();
}
