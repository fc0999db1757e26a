/*
 * Sends a request; TcpSender returns its requestId or Integer.MIN_VALUE.
 */
package com.dorvilin.cyjx.market.service.socket;

import com.dorvilin.cyjx.market.service.net.protocol.Request;

public interface Sender {

    public int send(Request request);

}
