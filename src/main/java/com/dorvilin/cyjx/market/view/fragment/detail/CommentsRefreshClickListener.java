/*
 * Loads the next page of comments when the footer is clicked, unless noMoreComments is set, and
 * starts a linear rotation on the footer's loading icon.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;

final class CommentsRefreshClickListener implements View.OnClickListener {
    final CommentsFragment fragment;

    CommentsRefreshClickListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!this.fragment.noMoreComments) {
            this.fragment.loadComments();
            Animation rotation = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.anim_rotate);
            // LinearInterpolator keeps the spin at a constant speed instead of easing in and out.
            rotation.setInterpolator(new LinearInterpolator());
            // footerView must contain loading_icon; the icon is made visible before its animation
            // starts.
            ImageView image = (ImageView) (this.fragment.footerView).findViewById(R.id.loading_icon);
            image.setVisibility(View.VISIBLE);
            image.startAnimation(rotation);
        }
    }
}
