/*
 * Receives one page of comments. On success it stores the list in restoredComments and posts
 * message 5, so the fragment's handler shows it on the handler's thread. On failure it steps
 * pageIndex back; on the first page, a statusCode of 1 is treated as an empty list, and every
 * other failure posts 0 to errorHandler.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

final class CommentsListCallback implements ResultCallback {
    final CommentsFragment fragment;

    CommentsListCallback(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    CommentsListCallback(CommentsFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final void onSuccess(Object result, int statusCode) {
        // The cast is unchecked; a result that is not a List throws ClassCastException here.
        List comments = (List) result;
        this.fragment.restoredComments = comments;
        this.fragment.dataHandler.sendEmptyMessage(5);
    }

    @Override
    public final void onFailure(int statusCode) {
        // This decrement happens before the checks, so a failed request for page 2 leaves
        // pageIndex 1 and passes both tests below.
        --this.fragment.pageIndex;
        if (this.fragment.pageIndex == 1) {
            CommentsFragment.setLoadingComments(this.fragment, false);
        }

        if (this.fragment.pageIndex == 1 && statusCode == 1) {
            this.fragment.restoredComments = new ArrayList<>();
            this.fragment.dataHandler.sendEmptyMessage(5);
        } else {
            this.fragment.errorHandler.sendEmptyMessage(0);
        }

    }
}
