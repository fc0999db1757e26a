/*
 * Opens PersonalActivity for the captured user id when an avatar in CommentListAdapter is tapped,
 * sending the same extras as UserProfileSpan. FLAG_ACTIVITY_SINGLE_TOP reuses the activity if it
 * is already on top, and the cast requires the context to be a FragmentActivity.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dorvilin.cyjx.market.view.PersonalActivity;

final class UserProfileClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;
    final int userId;
    
    UserProfileClickListener(CommentListAdapter adapter, int userId) {
    	this.adapter = adapter;
    	this.userId = userId;
    }

    @Override
    public final void onClick(View view) {
		Intent intent = new Intent(adapter.context, PersonalActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("num", 0);
		intent.putExtra("fromuid", userId);
		intent.putExtra("type",1);
		intent.putExtra("fragmentNum", 1);
		((FragmentActivity) adapter.context).startActivity(intent);
    }
}
