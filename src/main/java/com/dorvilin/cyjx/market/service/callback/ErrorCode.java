package com.dorvilin.cyjx.market.service.callback;

/**
 * Outcome of a request as its callers tell them apart.
 */
public enum ErrorCode {
	SUCCESS, FLOW_BUSY, TIME_OUT, NO_NETWORK
}
