/*
 * Shows msg.obj as a toast through ToastUtils, skipping it when the fragment is no longer attached
 * to an activity.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

/**
 * 显示Toast提示信息
 * 
 */
final class LoginToastHandler implements Handler.Callback {

    final LoginFragment fragment;

    LoginToastHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        FragmentActivity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached, so the toast is dropped rather
        // than shown without a context.
        if (activity != null) {
            // msg.obj must be a String; the last argument is 10dp converted to pixels for the
            // current screen.
            ToastUtils
                    .show(activity, (String) msg.obj, true, AndroidUtil.dpToPx(activity, 10.0F));
        }
        return false;
    }
}
