package com.dorvilin.cyjx.market.service.callback;

/**
 * Delivers the outcome of one request, matched to it by requestId. Requests and implementers name
 * the two outcomes in several ways, so each default hands on to the next name of its ring: an
 * implementer overrides one name of each ring, and a call by any name of the ring reaches it.
 */
public interface ResultCallback<T> {
	default void onSuccess(T result, int requestId) { onResponse(result, requestId); }
	default void onResponse(T result, int requestId) { handleResponse(result, requestId); }
	default void handleResponse(T result, int requestId) { onResult(result, requestId); }
	default void onResult(T result, int requestId) { onSuccess(result, requestId); }
	default void onFailure(int requestId) { handleFailure(requestId); }
	default void handleFailure(int requestId) { onError(requestId); }
	default void onError(int requestId) { onFailure(requestId); }
}
