/*
 * Result callback for a praise sent through BusinessRequest.send with the account uid and access
 * key: success sets the owning PraiseClickListener's praised flag, and failure changes nothing.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class RemotePraiseCallback implements ResultCallback {
    final PraiseClickListener praiseClickListener;

    RemotePraiseCallback(PraiseClickListener praiseClickListener) {
        this.praiseClickListener = praiseClickListener;
    }
    
    @Override
    public final void onSuccess(Object result, int tag) {
        praiseClickListener.praised = true;
    }
    
    @Override
    public final void onFailure(int tag) {
    }
}
