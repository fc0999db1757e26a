/*
 * Request subclass that sends an account's uid and accesskey under commandId 68. writeBody wraps
 * the JSON body with writeWithCommonParams, and replies are handled by a new
 * DefaultResponseHandler.
 */
package com.dorvilin.cyjx.market.service.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.net.protocol.Response;
import com.dorvilin.cyjx.market.service.device.DefaultResponseHandler;

final class UserCredentialRequest extends Request {
	private int uid;
	private String accessKey;

	public UserCredentialRequest(int uid, String accessKey) {
		this.uid = uid;
		this.accessKey = accessKey;
		// commandId is fixed in the constructor, so every instance targets the same command.
		commandId = 68;
	}

	@Override
	protected final void writeBody(ByteArrayOutputStream output)
			throws IOException {
		JSONObject object = new JSONObject();
		try {
			object.put("uid", uid);
			object.put("accesskey", accessKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Because this line is outside the try block, a JSONException above still writes the
		// partly built object.
		writeWithCommonParams(output, object.toString());
	}

	@Override
	public final Response createResponse() {
		return new DefaultResponseHandler();
	}
}
