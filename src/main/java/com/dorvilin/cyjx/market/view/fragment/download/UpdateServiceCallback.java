/*
 * Turns the outcome of the update-list request into a handler message for UpdateHandlerCallback;
 * the result object itself is not used.
 */
package com.dorvilin.cyjx.market.view.fragment.download;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

/**
 * 更新列表请求的回调
 */
final class UpdateServiceCallback implements ResultCallback<Object> {
    final UpdateFragment fragment;

    UpdateServiceCallback(UpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result, int code) {
        this.fragment.handler.sendEmptyMessage(2);
    }

    @Override
    public final void onError(int code) {
        // Only codes 101 and 107 post 4, which shows a retry view when the list is empty; any
        // other code, such as 500, posts 2 like a success.
        if (code != 101 && code != 107) {
            this.fragment.handler.sendEmptyMessage(2);
        } else {
            this.fragment.handler.sendEmptyMessage(4);
        }
    }

}
