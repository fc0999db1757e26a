/*
 * Stores a successful result in fragment.ratings and posts message 4, so the handler calls
 * setRatings on its thread.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

import java.util.List;

final class HotCommentsCallback implements ResultCallback {
    final CommentsFragment fragment;

    HotCommentsCallback(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    HotCommentsCallback(CommentsFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final void onSuccess(Object result, int statusCode) {
        List hotComments = (List) result;
        this.fragment.ratings = hotComments;
        this.fragment.dataHandler.sendEmptyMessage(4);
    }

    @Override
    public final void onFailure(int statusCode) {
        // No message is sent on failure, so the ratings view keeps whatever it showed before.
        CommentsFragment.setLoadingRatings(this.fragment, false);
    }
}
