/*
 * A request with command id 13. Its body is the params' JSON written through the inherited
 * writeGzipped. Replies are parsed by DefaultResponseHandler and delivered to the callback
 * registered with setListener.
 */
package com.dorvilin.cyjx.market.report;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.dorvilin.cyjx.market.service.api.ResponseCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.net.protocol.Response;
import com.dorvilin.cyjx.market.service.device.DefaultResponseHandler;

final class ReportRequest extends Request {
	final ReportParams params;
	public ReportRequest(ReportParams params, ResponseCallback callback) {
		this.params = params;
		setListener(callback);
		commandId = 13;
	}

	@Override
	public final Response createResponse() {
		return new DefaultResponseHandler();
	}
	@Override
	protected final void writeBody(ByteArrayOutputStream out) throws IOException {
		// Uses the cached ReportParams JSON, so the params are sent as they were when first
		// serialized.
		writeGzipped(out, params.toJson());
	}


}
