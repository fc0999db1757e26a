/*
 * Runnable that shows or hides ReplyDialog's loading dialog, depending on the flag given at
 * construction; it does nothing when that dialog is null or already in the requested state.
 */
package com.dorvilin.cyjx.market.view.widget;

final class DialogToggleTask implements Runnable {
 
    final ReplyDialog owner;
    final boolean show;

    DialogToggleTask(ReplyDialog owner, boolean show) {
        this.owner = owner;
        this.show = show;
    }

    @Override
    public void run() {
        if (show) {
            if (owner.loadingDialog != null && !owner.loadingDialog.isShowing())
                owner.loadingDialog.show();
        } else {
        
            if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
                owner.loadingDialog.dismiss();
            }
        }
    }

}
