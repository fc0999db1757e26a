/*
 * Forwards a delayed row click to the adapter's search fragment, passing the row view and position
 * captured by its FavoriteClickListener.
 */
package com.dorvilin.cyjx.market.view.adapter;

final class DelayedRefreshRunnable implements Runnable {

	final FavoriteClickListener listener;
	
	DelayedRefreshRunnable(FavoriteClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		listener.adapter.searchFragment.onItemClick(listener.view, listener.position);
		
	}
	
}
