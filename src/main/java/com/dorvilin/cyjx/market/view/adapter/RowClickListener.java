/*
 * Handles clicks on a card's views by comparing the clicked view with CardViewHolder fields. The
 * reply area likes the item for signed-in users and starts tourist login otherwise. A placeholder
 * expands the content text at the same index. The avatar or name opens the profile, and the
 * comment button opens AllCommentActivity.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.view.AllCommentActivity;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;

final class RowClickListener implements View.OnClickListener {
	
	final SubjectRelateAdapter adapter;
	CardViewHolder holder;
	int position;
	
	public RowClickListener(SubjectRelateAdapter adapter, CardViewHolder holder, int position){
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (v == holder.replyView) {
			
			if(!UserAccount.getInstance().loggedIn)
			{
				TouristLoginHelper.launchTouristLogin();
				return;
			}
			// Uses the position captured when this listener was created, not a value read from the
			// view.
			adapter.likeItem(position, holder);
			
		} else if (v == holder.replyPlaceholderViews[0]) {
			// Integer.MAX_VALUE lifts the line cap. The matching "more" view is then hidden
			// because the full text is showing. Index i of replyPlaceholderViews pairs with index i of
			// replyContentViews.
			holder.replyContentViews[0].setMaxLines(Integer.MAX_VALUE);
			holder.replyPlaceholderViews[0].setVisibility(View.GONE);
			
		} else if (v == holder.replyPlaceholderViews[1]) {
			holder.replyContentViews[1].setMaxLines(Integer.MAX_VALUE);
			holder.replyPlaceholderViews[1].setVisibility(View.GONE);
			
		} else if (v == holder.replyPlaceholderViews[2]) {
			holder.replyContentViews[2].setMaxLines(Integer.MAX_VALUE);
			holder.replyPlaceholderViews[2].setVisibility(View.GONE);
			
		} else if (v == holder.avatarView || v == holder.nameView) {
			adapter.openUserProfile(
				position);
			
		} else if (v == holder.commentButton) {
			Intent intent = new Intent(
				adapter.context,
				AllCommentActivity.class);
			// The appId extra takes the adapter's selectedPosition rather than this card's
			// position.
			intent.putExtra("appId", adapter.selectedPosition);
			intent.putExtra("type",
				3);

			((Activity) adapter.context)
					.startActivityForResult(intent, 1000);
		}
	}

}
