package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

/**
 * The app update check under its service.api name.
 */
public final class UpdateChecker extends com.dorvilin.cyjx.market.service.request.UpdateChecker {

    public UpdateChecker(ResultCallback<Object> callback) {
        super(callback);
    }
}
