/*
 * Runs after a successful new-password reply and shows the success toast only when the result code
 * is 1.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.util.ToastUtils;

final class NewPasswordResultRunnable implements Runnable {

    final NewPasswordRequestCallback callback;
    final int resultCode;
    
    NewPasswordResultRunnable(NewPasswordRequestCallback callback, int resultCode){
        this.callback = callback;
        this.resultCode = resultCode;
    }
    
    @Override
    public final void run() {
        if(1 == resultCode)
            ToastUtils.show(callback.fragment.getActivity(),"修改成功", true, 180);
        
        // The null and isShowing checks turn the dismiss into a no-op when the dialog is absent or
        // already closed; this runs for every result code.
        if (callback.fragment.loadingDialog != null
                && callback.fragment.loadingDialog.isShowing()) {
            callback.fragment.loadingDialog.dismiss();
        }
        
    }
    
    

}
