/*
 * Creates a TcpSender for a sender type, choosing the host and port pair from AppConfig through
 * the case number TypeMap gives that type.
 */
package com.dorvilin.cyjx.market.service.socket;

import com.dorvilin.cyjx.market.service.AppConfig;

public final class SenderFactory {

    public static Sender create(int type) {
        Sender sender = null;
        // type is 1-based; a type whose slot in typeMap is 0 matches no case and yields null.
        switch (TypeMap.typeMap[type - 1]) {
            case 1:
                sender = new TcpSender(type, AppConfig.channelExtra, AppConfig.channelRes);
                break;
            case 2:
                sender = new TcpSender(type, AppConfig.channelImage, AppConfig.channelId);
                break;
            case 3:
                sender = new TcpSender(type, AppConfig.channelUrl, AppConfig.channelCount);
                break;
        }
        return sender;
    }

}
