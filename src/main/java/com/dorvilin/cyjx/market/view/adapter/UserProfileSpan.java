/*
 * Clickable span over a replied-to nickname in CommentListAdapter. A tap starts PersonalActivity
 * for the captured uid with the same extras as the avatar listener. Taps arrive only because the
 * adapter sets LinkMovementMethod on that TextView.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dorvilin.cyjx.market.view.PersonalActivity;

final class UserProfileSpan extends ClickableSpan {
	final CommentListAdapter adapter;
    final int userId;
    
    UserProfileSpan(CommentListAdapter adapter, int userId) {
    	this.adapter = adapter;
    	this.userId = userId;
    }

    @Override
    public final void onClick(View view) {
		Intent intent = new Intent(adapter.context,
				PersonalActivity.class);
		intent.putExtra("num", 0);
		intent.putExtra("fromuid", userId);
		intent.putExtra("type", 1);
		intent.putExtra("fragmentNum", 1);
		adapter.context.startActivity(intent);
    }
}
