/*
 * Opens CommentActivity for one comment when its row is clicked, first storing the row position in
 * the static HYApplication.state.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.CommentInfo;
import com.dorvilin.cyjx.market.util.HYApplication;
import com.dorvilin.cyjx.market.view.CommentActivity;

final class CommentClickListener implements View.OnClickListener {
    final CommentsFragment fragment;
    final int position;
    final CommentInfo comment;

    CommentClickListener(CommentsFragment fragment, int position, CommentInfo comment) {
        this.fragment = fragment;
        this.position = position;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        // This is a single static slot, so it holds only the most recently clicked position and
        // each click overwrites it.
        HYApplication.state = this.position;
        Intent localIntent = new Intent(this.fragment.getActivity(), CommentActivity.class);
        // SINGLE_TOP reuses a CommentActivity already on top of the task instead of stacking
        // another one.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        localIntent.putExtra("bustype", 1);
        // The comment travels under the "CommentsInfo" key, with "bustype" fixed at 1 for every
        // click from this list.
        localIntent.putExtra("CommentsInfo", this.comment);
        this.fragment.startActivity(localIntent);
    }
}
