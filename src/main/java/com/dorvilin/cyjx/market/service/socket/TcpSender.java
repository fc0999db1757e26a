/*
 * Sends an encoded request over a new TCP connection and collects the reply until the length given
 * in its first four bytes has arrived, then parses it on a SendThread. connect makes up to three
 * attempts and, after each failure, may reload this sender's host and port from AppConfig via
 * UDPUtil. Failures reach request.notifyListener as 107 for timeouts, 101 for other I/O or connect
 * errors, and 500 for any other exception during the exchange.
 */
package com.dorvilin.cyjx.market.service.socket;

import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.net.protocol.ByteUtils;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.net.protocol.Response;
import com.dorvilin.cyjx.market.util.UDPUtil;
import com.dorvilin.cyjx.market.util.UMLog;
import com.dorvilin.cyjx.market.util.WNLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class TcpSender implements Sender {

    private static UMLog logger = UMLog.getInstance();

    private String tag = TcpSender.class.getName();
    /**
     * host and port start from the constructor, but connect can overwrite them, so later sends on
     * the same instance use the reloaded address.
     */
    private String host;
    private int port;
    private int type;
    /**
     * Shared by all instances: the number of connect attempts per send.
     */
    private static int maxRetries = 3;

    public TcpSender(int type, String host, int port) {
        this.host = host;
        this.port = port;
        this.type = type;
    }

    @Override
    public final int send(Request request) {
        Socket socket = null;
        try {
            socket = connect(request);
        } catch (SocketTimeoutException e) {
            request.notifyListener(107);
        } catch (IOException e) {
            request.notifyListener(101);
        } catch (Exception e) {
            request.notifyListener(101);
        }
        // The listener has already been told why the connection failed; Integer.MIN_VALUE is
        // returned instead of a request id.
        if (socket == null) {
            return Integer.MIN_VALUE;
        }
        try {
            OutputStream os = socket.getOutputStream();
            byte[] data = request.encode();

            os.write(data);
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // The reply is read in chunks of 10 KiB and gathered in buffer until it is complete.
            int buflen_ = 10 * 1024;
            byte[] buffer_ = new byte[buflen_];
            int read = in.read(buffer_);
            boolean complete = false;

            WNLog.getInstance().append("网络请求发送成功，开始读取返回数据。commandId " + request.commandId
                    + " rid " + request.requestId);
            // The loop also ends when read returns no bytes or -1 at end of stream, before the
            // declared length has arrived.
            while (read > 0) {
                buffer.write(buffer_, 0, read);
                // the first 4 bytes hold the total packet length
                if (buffer.size() >= 4) {
                    byte[] body_ = new byte[4];
                    System.arraycopy(buffer.toByteArray(), 0, body_, 0, 4);
                    int packageLen = ByteUtils.bytesToInt(body_);
                    // Example: a declared length of 30 with 20 bytes read keeps reading; a further
                    // 15 bytes makes 35, so all 35 bytes, including any beyond 30, go to the
                    // response.
                    if (packageLen <= buffer.size()) {
                        Response response = request.createResponse();

                        response.setRequest(request);
                        byte[] resData = buffer.toByteArray();
                        // Parsing and the listener callback run on their own thread, so send
                        // returns without waiting for them.
                        new SendThread(response, resData).start();
                        WNLog.getInstance().append("读取数据完成，共读取字节 " + resData.length +
                                " 。commandId " + request.commandId + " rid " + request.requestId);
                        socket.close();
                        complete = true;
                        break;
                    }
                }
                read = in.read(buffer_);
            }
            buffer.close();
            // Reaching end of stream before the full packet becomes an IOException, so the
            // listener receives 101.
            if (!complete) {
                throw new IOException("stream closed before full packet");
            }
        } catch (SocketTimeoutException e) {
            logger.error(tag, "Request SocketTimeoutException:" + e.getMessage());
            WNLog.getInstance().append("数据请求 SocketTimeoutException。commandId " + request.commandId
                    + " rid " + request.requestId + " message " + e.getMessage());
            request.notifyListener(107);
            e.printStackTrace();
        } catch (IOException e) {
            logger.error(tag, "Request IOException:" + e.getMessage());
            WNLog.getInstance().append("数据请求 IOException。commandId " + request.commandId
                    + " rid " + request.requestId + " message " + e.getMessage());
            request.notifyListener(101);
            e.printStackTrace();
        } catch (Exception e) {
            logger.error(tag, "Request Exception:" + e.getMessage());
            WNLog.getInstance().append("数据请求 Exception。commandId " + request.commandId
                    + " rid " + request.requestId + " message " + e.getMessage());
            request.notifyListener(500);
            e.printStackTrace();
        } finally {
            try {
                // socket cannot be null here, since that case returned earlier.
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        WNLog.getInstance().append("网络请求完成使命。commandId " + request.commandId + " rid " + request.requestId);
        // The request id is returned after errors too, because the failure has already gone to the
        // listener.
        return request.requestId;
    }

    /**
     * Tries up to maxRetries connections and stops at the first success; after the last failure it
     * closes that attempt's socket and rethrows its exception, which send maps to 107 or 101.
     */
    private Socket connect(Request request) throws Exception {
        Exception exception = null;
        Socket socket = null;
        int retry = 0;
        while (retry < maxRetries) {
            WNLog.getInstance().append("开始执行第" + retry + "次网络请求。commandId " + request.commandId
                    + " rid " + request.requestId);
            try {
                InetSocketAddress socketAddress = new InetSocketAddress(host, port);
                socket = new Socket();
                // Each attempt uses a fresh socket with Nagle's algorithm off, a 5-second connect
                // timeout and a 20-second timeout on each read.
                socket.setTcpNoDelay(true);

                int connectTimeout = 5000;
                socket.connect(socketAddress, connectTimeout);

                int readTimeout = 20000;
                socket.setSoTimeout(readTimeout);
                // Clearing exception marks success, so an earlier failed attempt is not rethrown.
                exception = null;
                break;
            } catch (Exception e) {
                exception = e;
                logger.error(tag, retry + " Socket Connect Exception:" + exception.getMessage());
                WNLog.getInstance().append("网络请求IOException。commandId " + request.commandId
                        + " rid " + request.requestId + " message " + exception.getMessage());
                // After a failure, UDPUtil.fetchServerInfo is asked for server info, with true
                // passed only for SECOND senders; when it returns true, this type's address is
                // reloaded from AppConfig using the same pairs as SenderFactory.
                boolean oneHour = SenderType.SECOND == type;
                if (UDPUtil.fetchServerInfo(oneHour)) {
                    if (oneHour) {
                        host = AppConfig.channelImage;
                        port = AppConfig.channelId;
                    } else {
                        if (type == SenderType.FIRST) {
                            host = AppConfig.channelExtra;
                            port = AppConfig.channelRes;
                        } else if (type == SenderType.THIRD) {
                            host = AppConfig.channelUrl;
                            port = AppConfig.channelCount;
                        }
                    }
                }
            }
            // A successful attempt breaks before this line, so retry ends up counting the failed
            // attempts before the working one.
            retry++;
        }
        if (exception != null) {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw exception;
        }
        WNLog.getInstance().append("请求" + retry + "次后网络连通了 commandId " + request.commandId
                + " rid " + request.requestId);
        return socket;
    }


}
