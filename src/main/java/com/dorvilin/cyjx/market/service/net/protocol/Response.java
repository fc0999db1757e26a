/*
 * Decodes a received packet. The 13-byte prefix holds length (4 bytes), version (1), commandId
 * (2), requestId (4) and extra count (2); the remaining bytes become the body. Subclasses read the
 * body in handleBody through readString or readGzipString, each of which reads a 4-byte length at
 * body offset 0.
 */
package com.dorvilin.cyjx.market.service.net.protocol;

import com.dorvilin.cyjx.market.util.UMLog;

/** 响应数据包基类 */
public abstract class Response extends BasePacket {
	protected static UMLog log = UMLog.getInstance();
	/** 响应扩展信息的长度 */
	public int extraCount;
	/** 响应扩展信息 */
	public String extra;

	protected String tag = Response.class.getName();

	/** 解析data部分，按包存储结构解析
	 * @param data response的数据 */
	public final void parse(byte[] data) {
		rawData = data;
		header = new byte[13];
		// With fewer than 13 bytes, the fields keep their previous values and handleBody is not
		// called.
		if (data.length < header.length) {
			log.warn(tag, "data length wrong");
			return;
		}
		System.arraycopy(data, 0, header, 0, header.length);

		/* 前4个字节(0~3)是包长度 */
		byte[] bLen = new byte[4];
		System.arraycopy(header, 0, bLen, 0, 4);
		length = ByteUtils.bytesToInt(bLen);

		/* 接下去1个字节(4~4)是版本号 */
		version = header[4] & 0xff;

		/* 接下去2个字节(5~6)是指令类型 */
		byte[] bCommand = new byte[2];
		System.arraycopy(header, 5, bCommand, 0, 2);
		commandId = ByteUtils.bytesToInt(bCommand);

		/* 接下去4个字节(7~10)是请求ID */
		byte[] bRequestId = new byte[4];
		System.arraycopy(header, 7, bRequestId, 0, 4);
		requestId = ByteUtils.bytesToInt(bRequestId);

		// A declared length larger than the data stops parsing before the body is read.
		if (length > data.length) {
			log.warn(tag, "header len should not be larger than actual data length - header len:" + length
					+ ", data len:" + data.length);
			return;
		}

		/* 获取extra部分前2个字节（11~12）的扩充信息长度 */
		byte[] bExtraCount = new byte[2];
		System.arraycopy(data, 11, bExtraCount, 0, 2);
		extraCount = ByteUtils.bytesToInt(bExtraCount);

		// Example: 20 received bytes give a 7-byte body, whatever the length field says.
		body = new byte[data.length - 13];
		System.arraycopy(data, 13, body, 0, body.length);

		// The extra string is preceded by its own 2-byte length. body is not advanced, so the
		// readers still start at offset 0.
		if (extraCount > 0 && body.length >= 2) {
			int extraLen = readIntField(body, 0, 2) ;
			extra = ByteUtils.bytesToString(body, 2, extraLen);
		}
		try {
			// Exceptions from a subclass are printed, and parse returns normally.
			handleBody();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final Request getRequest() {
		return request;
	}

	public final void setRequest(Request request) {
		this.request = request;
	}

	/** 处理data的body部分 */
	protected abstract void handleBody();

	/** 从body流中读取 */
	protected final String readString() {
		if (body == null || body.length < 4) {
			return null;
		}
		// Example: body 00 00 00 03 'a' 'b' 'c' gives "abc"; a length running past the body gives
		// null.
		int length = readIntField(body, 0, 4);
		return ByteUtils.bytesToString(body, 4, length);
	}

	/** 从body流中读取gzip字符串 */
	protected final String readGzipString() {
		if (body == null || body.length < 4) {
			return null;
		}
		int length = readIntField(body, 0, 4);
		// gunzipToString copies from index 4 of body, whatever start is passed.
		return ByteUtils.gunzipToString(body, 4, length);

	}

	protected Request request;
}
