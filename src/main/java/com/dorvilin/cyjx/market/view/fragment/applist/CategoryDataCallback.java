/*
 * Forwards category request results to APPCategoryFragment: a success sends the result, cast to
 * List, as message.obj to reloadHandler, and an error sends its code as arg1 to loadHandler, where
 * both are handled.
 */
package com.dorvilin.cyjx.market.view.fragment.applist;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

import java.util.List;

final class CategoryDataCallback implements ResultCallback {
    final APPCategoryFragment fragment;

    CategoryDataCallback(APPCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result, int requestId) {
        List list = (List) result;
        Message message = Message.obtain();
        message.obj = list;
        fragment.reloadHandler.sendMessage(message);
    }

    @Override
    public final void onError(int errorCode) {
        Message message = Message.obtain();
        message.arg1 = errorCode;
        fragment.loadHandler.sendMessage(message);
    }
}
