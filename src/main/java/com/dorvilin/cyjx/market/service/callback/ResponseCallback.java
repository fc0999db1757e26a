package com.dorvilin.cyjx.market.service.callback;

/**
 * A ResultCallback under the name its request callers use; not service.api.ResponseCallback,
 * which receives the raw reply of one request.
 */
public interface ResponseCallback<T> extends ResultCallback<T> {
}
