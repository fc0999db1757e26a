/*
 * Sends a text value as the request body through writeWithCommonParams under a caller-chosen
 * command id, with DefaultResponseHandler decoding the reply. submit builds the request, attaches
 * the callback and queues it; the sending side calls createResponse once a full reply has arrived.
 */
package com.dorvilin.cyjx.market.service.device;

import com.dorvilin.cyjx.market.service.api.ResponseCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.net.protocol.RequestQueue;
import com.dorvilin.cyjx.market.service.net.protocol.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class TextRequest extends Request {

    private String value;

    private TextRequest(int commandId) {
        this.commandId = commandId;
    }

    /**
     * The constructor is private, so this is the only way to create one; listener and value are
     * filled in before the request reaches RequestQueue.
     */
    public static void submit(ResponseCallback handler, String value, int commandId) {
        TextRequest request = new TextRequest(commandId);
        request.setListener(handler);
        request.value = value;
        RequestQueue.enqueue(request);
    }

    @Override
    protected final void writeBody(ByteArrayOutputStream dos) throws IOException {
        writeWithCommonParams(dos, value);
    }

    @Override
    public final Response createResponse() {
        return new DefaultResponseHandler();
    }
}
