/*
 * Clears the adapter's isLiking flag when a like request finishes, on success and failure alike;
 * onSuccess ignores its arguments and onFailure ignores the error code.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class LikeCallback implements ResultCallback {
        final SubjectRelateAdapter adapter;

        LikeCallback(SubjectRelateAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onSuccess(Object object, int position) {
            adapter.isLiking = false;
        }

        @Override
        public final void onFailure(int errorCode) {
            adapter.isLiking = false;
        }
    }
