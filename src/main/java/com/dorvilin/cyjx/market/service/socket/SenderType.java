package com.dorvilin.cyjx.market.service.socket;

/**
 * The server a request goes to. SenderFactory and TcpSender take the 1-based code of the constant:
 * FIRST the business server, SECOND the push server, THIRD the report server.
 */
public enum SenderType {
    DEFAULT, PUSH, COMMAND_3;

    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;

    public int code() {
        return ordinal() + 1;
    }
}
