package com.dorvilin.cyjx.market.service.request;

import com.dorvilin.cyjx.market.service.api.FilterCallback;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;

import java.util.List;

/**
 * The must-have apps for the installed packages: command 112 of FilterCallback. The callback gets
 * the raw JSON with its "soft" and "game" lists.
 */
public final class InstalledAppsRequest {

    public final void request(String broadcastFilter, List<String> packageNames, ResultCallback<String> callback) {
        new FilterCallback().fetchFiltered(broadcastFilter, packageNames, callback);
    }
}
