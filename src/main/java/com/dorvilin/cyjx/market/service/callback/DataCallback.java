package com.dorvilin.cyjx.market.service.callback;

/**
 * A ResultCallback under the name its data-loading callers use.
 */
public interface DataCallback<T> extends ResultCallback<T> {
}
