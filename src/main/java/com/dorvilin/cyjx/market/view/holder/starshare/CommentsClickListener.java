/*
 * Opens the full comment list for the shared post when the see-all link is tapped, passing the
 * post id and type 2.
 */
package com.dorvilin.cyjx.market.view.holder.starshare;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;
import com.dorvilin.cyjx.market.view.AllCommentActivity;

final class CommentsClickListener implements View.OnClickListener {

    final StarShareCommentHolder starShareCommentHolder;

    CommentsClickListener(StarShareCommentHolder starShareCommentHolder) {
        this.starShareCommentHolder = starShareCommentHolder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(starShareCommentHolder.activity, AllCommentActivity.class);
        intent.putExtra("msgid", ((StarShareDetailBean)starShareCommentHolder.data).msginfo.id);
        intent.putExtra("type", 2);

        // The screen is started for a result with request code 1000, so the answer arrives in
        // StarShareDetailActivity's onActivityResult.
        starShareCommentHolder.activity.startActivityForResult(intent,
                1000);
    }
}
