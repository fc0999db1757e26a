/*
 * A header row for a home list whose only action is a button that scrolls the given ListView back
 * to the top. It has no data, so bindData is empty. The list view is package-visible so
 * ScrollToTopListener can reach it.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

public final class ListTopViewHolder extends BaseHolder {
	private TextView moreButton;
	private View itemView;
	ListView listView;
	
	public ListTopViewHolder(ListView listView) {
		this.listView = listView;
	}
	
	@Override
	protected final void bindData(Object data) {}

	@Override
	protected final View createView() {
		itemView = View.inflate(UIUtils.getContext(), R.layout.view_home_list_top, null);
		moreButton = (TextView) itemView.findViewById(R.id.more);
		moreButton.setOnClickListener(new ScrollToTopListener(this));
		return itemView;
	}
}
