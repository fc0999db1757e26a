/*
 * Toggles the highlighted reply button for CommentListAdapter. Clicking the button of the selected
 * row clears the selection. Clicking another row's button sets the previous button back to g3,
 * paints this one g15 and makes it the selection. In both cases the listener receives the new
 * selectedPosition, which is -1 when nothing is selected.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;

import com.dorvilin.cyjx.market.R;

final class ReplyToggleListener implements View.OnClickListener {
    
    final CommentListAdapter adapter;
    final int position;
    final CommentViewHolder2 holder;
	
	ReplyToggleListener(CommentListAdapter adapter, int position, CommentViewHolder2 holder){
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		if(adapter.selectedPosition != -1){
			adapter.lastSelectedView.setTextColor(adapter.context.getResources().getColor(R.color.g3));
		}
		if(position == adapter.selectedPosition){
			adapter.selectedPosition = -1;
			holder.replyButton.setTextColor(adapter.context.getResources().getColor(R.color.g3));
		}else{
			holder.replyButton.setTextColor(adapter.context.getResources().getColor(R.color.g15));
			adapter.lastSelectedView = holder.replyButton;
			adapter.selectedPosition=position;
		}
		adapter.listener.select(adapter.selectedPosition);
	}
}
