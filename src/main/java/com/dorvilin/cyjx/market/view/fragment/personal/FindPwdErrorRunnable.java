/*
 * Shows a find-password lookup failure on the fragment; FindPwdRequestCallback posts it for a
 * reply it cannot parse (code 101) and for every onFailure status.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;

import com.dorvilin.cyjx.market.util.ToastUtils;

final class FindPwdErrorRunnable implements Runnable {
    final FindPwdRequestCallback callback;
    final int errorCode;

    FindPwdErrorRunnable(FindPwdRequestCallback callback, int errorCode) {
            this.callback = callback;
            this.errorCode = errorCode;
    }

    @Override
    public final void run() {
            // Code 33 clears the input and shows accountHint as an inline error. Codes 6, 101 and 107
            // toast. Other codes show nothing.
            if (errorCode == 33) {
                // Clearing the field and showing accountHint is the same response
                // VerifyMethodRunnable gives when no verification method is available.
                callback.fragment.inputField.setText("");
                callback.fragment.errorHint.setText(callback.fragment.accountHint);
                callback.fragment.errorHint.setVisibility(View.VISIBLE);
            } else if (errorCode == 6) {
                // Code 6 takes the fragment's activity field as the toast context, while codes 101
                // and 107 use getActivity().
                ToastUtils.show(callback.fragment.activity, "参数错误", true, 180);
            } else if(errorCode == 101){
                ToastUtils.show(callback.fragment.getActivity(),"网络连接错误,请稍候再试", true, 180);
            } else if (errorCode == 107){
                ToastUtils.show(callback.fragment.getActivity(),"网络连接超时,请稍候再试", true, 180);
            }

    }
}
