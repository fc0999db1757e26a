package com.dorvilin.cyjx.market.service.callback;

/**
 * Delivers the outcome of one request, matched to it by requestId.
 */
public interface ResultCallback<T> {
	void onResult(T result, int requestId);
	void onError(int requestId);
}
