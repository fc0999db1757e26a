/*
 * Handles a message by copying the fragment's cached icon, if one is still held, onto the header
 * view of a DetailActivity_ host, then drops the cache reference.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.DetailActivity_;

final class BackgroundHandlerCallback implements Handler.Callback {
    final DetailFragment fragment;

    BackgroundHandlerCallback(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // cachedIcon is set to null after every message, so a later message needs the fragment to
        // assign it again before this get() runs.
        if (this.fragment.cachedIcon.get() != null) {
            FragmentActivity activity = this.fragment.getActivity();
            // Only a DetailActivity_ host gets the background; any other host is skipped.
            if (activity instanceof DetailActivity_) {
                ((DetailActivity_)activity).headerView.setBackgroundDrawable((Drawable) this.fragment.cachedIcon.get());
            }
        }

        this.fragment.cachedIcon = null;
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
