/*
 * Hooks DownloadControl calls as a download starts, progresses, completes or stops.
 */
package com.dorvilin.cyjx.market.service.download;

public interface DownloadCallback {

    public void onStart();

    public void onProgress();

    public void onComplete();

    public void onStop();

}
