/*
 * Result callback handed to MarketApi by FavoriteClickListener, keeping a reference back to that
 * listener.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class FavoriteResultCallback implements ResultCallback {

	final FavoriteClickListener listener;
	
	FavoriteResultCallback(FavoriteClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onFailure(int code) {
		
	}

	@Override
	public final void onSuccess(Object result, int direction) {
		
	}

}
