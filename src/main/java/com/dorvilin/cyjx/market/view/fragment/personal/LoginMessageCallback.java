/*
 * Turns the result of a login request into a message for the fragment's successHandler. Success
 * sends what 0 with the response string; failure sends the error code as what.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

/**
 * 登录结果回调
 * 
 */
final class LoginMessageCallback implements ResultCallback {

    final LoginFragment fragment;

    LoginMessageCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object resultObj, int requestTaskId) {
        // The cast assumes the service delivers the response as a String; any other type throws
        // ClassCastException here.
        String resultStr = (String) resultObj;
        Message message = new Message();
        message.what = 0;
        message.obj = resultStr;
        fragment.successHandler.sendMessage(message);
    }

    @Override
    public final void onFailure(int errorCode) {
        // The error code itself becomes msg.what with a null obj, so receivers rely on 0 being
        // reserved for success.
        fragment.successHandler.sendEmptyMessage(errorCode);
    }
}
