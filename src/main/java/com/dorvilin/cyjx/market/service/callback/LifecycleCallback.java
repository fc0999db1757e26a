package com.dorvilin.cyjx.market.service.callback;

/**
 * A tab page of the home screen: refresh when its tab is selected again, and refresh the
 * download state (badge) when the download count changes.
 */
public interface LifecycleCallback {
    void refresh();

    void refreshDownloadState();
}
