package com.dorvilin.cyjx.market.util.ownupdate;

public interface Downloader$StateChangeHandler {

    public abstract void onDownloadStart();

    public abstract void onProgress(long total, long hasDown);

    public abstract void onDownloadSuccess(String filePath);

    public abstract void onDownloadFail();
}
