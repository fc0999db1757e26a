/*
 * Result callback for a praise sent through BusinessRequest.sendByType: success sets the owning
 * PraiseClickListener's praised flag, and failure does nothing, so the flag keeps its value.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class LocalPraiseCallback implements ResultCallback {
    final PraiseClickListener praiseClickListener;
    
    LocalPraiseCallback(PraiseClickListener praiseClickListener) {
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
