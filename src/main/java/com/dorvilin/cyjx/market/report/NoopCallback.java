/*
 * A response callback that ignores both errors and responses; it only keeps the ReportParams it
 * was created for.
 */
package com.dorvilin.cyjx.market.report;

import com.dorvilin.cyjx.market.service.api.ResponseCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

final class NoopCallback implements ResponseCallback {
	final ReportParams params;
	NoopCallback(ReportParams params) {
		this.params = params;
	}
	@Override
	public final void onError(int code) {
	}
	@Override
	public final void onResponse(String content, Request request) {
	}
}
