/*
 * Runs Response.parse on its own thread, so the socket reader can close its connection and return
 * without waiting for parsing.
 */
package com.dorvilin.cyjx.market.service.socket;

import com.dorvilin.cyjx.market.service.net.protocol.Response;

final class SendThread extends Thread {

    final Response command;
    final byte[] data;

    SendThread(Response command, byte[] data) {
        this.command = command;
        this.data = data;
    }

    @Override
    public final void run() {
        command.parse(data);
    }
}
