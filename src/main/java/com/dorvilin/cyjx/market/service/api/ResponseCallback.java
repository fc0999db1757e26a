/*
 * Listener contract between the request layer and the callbacks in this package. One method
 * receives a raw response together with its request, the other an error code.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.net.protocol.Request;

public interface ResponseCallback {
    /**
     * @param rawData 原始响应，从服务器返回的未经处理的数据
     * @param request 请求，得到这次相应所对应的请求对象，方便从请求构造时得到的信息中对应/解析出响应
     */
    void onResponse(String rawData, Request request);
    /**
     * Implementations in this package use -1 for bodies they cannot parse.
     */
    void onError(int errcode);
}
