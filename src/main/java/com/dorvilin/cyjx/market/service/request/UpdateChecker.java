package com.dorvilin.cyjx.market.service.request;

import com.dorvilin.cyjx.market.service.api.UpdateHelper;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;

/**
 * Checks the installed apps for updates: the list of updates goes to UserAccount.updateTasks, and
 * the callback hears when the check has ended.
 */
public class UpdateChecker {
    private final ResultCallback<Object> callback;

    public UpdateChecker(ResultCallback<Object> callback) {
        this.callback = callback;
    }

    public final void check() {
        UpdateHelper.refreshUpdateList(callback, false);
    }
}
