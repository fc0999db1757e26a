/*
 * Adapts a ResultCallback to PersonalStateManager: success calls updateSkinState(true) and any
 * error calls updateSkinState(false), ignoring the result, the request id and the error code.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class BoolResultCallback implements ResultCallback {
    final PersonalStateManager owner;

    private BoolResultCallback(PersonalStateManager personalStateManager) {
        this.owner = personalStateManager;
    }

    /**
     * The byte argument is never read; this constructor only delegates to the private one.
     */
    BoolResultCallback(PersonalStateManager personalStateManager, byte b) {
        this(personalStateManager);
    }

    @Override
    public final void onSuccess(Object result, int requestId) {
        this.owner.updateSkinState(true);
    }

    @Override
    public final void onError(int i) {
        this.owner.updateSkinState(false);
    }
}
