package com.dorvilin.cyjx.market.service.net.protocol;

import com.dorvilin.cyjx.market.service.api.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;

/** 请求信息包基类 */
public abstract class Request extends BasePacket {

	/** 下一个生成的请求ID */
	private static int nextRequestId = 10;
	private ResponseCallback listener;
	public int sendCount = 0;
	
	public long firstSendTime = 0;
	
	public long lastSendTime = 0;

	/**
	 * BasePacket leaves requestId at 0 while this runs, so every request takes the next id: 10,
	 * 11, 12 and so on. A subclass that needs its own id must assign it after super().
	 */
	public Request() {
		/* 在请求中，requestId是从10开始，依次递增的。每次生成的request，如果requestId值为0，
		 * 说明此request不需要定制requestId，那么就从nextRequestId获取下一个有效值 */
		if (this.requestId == 0) {
			synchronized (Request.class) {
				this.requestId = nextRequestId++;
			}
		}
	}

	/** 获取请求对应的监听
	 * @return 响应监听 */
	public final ResponseCallback getListener() {
		return listener;
	}

	/** 设置请求对应的监听
	 * @param listener 响应监听 */
	public final void setListener(ResponseCallback listener) {
		this.listener = listener;
	}

	/** 生成包头和包主体，拼接后在前4个字节写入包总长度 */
	public final byte[] encode() throws Exception {
		// 写头部
		header = new byte[11];
		// Header is 4 + 1 + 2 + 4 = 11 bytes. If writing fails, header stays as the 11 zero bytes
		// allocated above.
		ByteArrayOutputStream headerStream = new ByteArrayOutputStream();
		try {
			headerStream.write(ByteUtils.intToBytes(11, 4)); // 写入包头长度，拼接后被包总长度覆盖
			headerStream.write(ByteUtils.intToBytes(version, 1)); // 写入版本号
			// Only the low 2 bytes of commandId are sent.
			headerStream.write(ByteUtils.intToBytes(commandId, 2)); // 写入命令id
			headerStream.write(ByteUtils.intToBytes(requestId, 4)); // 写入requestId
			header = headerStream.toByteArray();
		} catch (Exception e) {
			try {
				headerStream.close();
			} catch (IOException e1) {
			}
		}


		// 写主体
	    ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// If writeBody throws, the exception is passed on to the caller and no packet is built.
		try {
			writeBody(stream);
			body = stream.toByteArray();
		} catch (Exception e) {
			throw e;
		}

		// 拼接头部和Body，并返回（包长length在concatHeaderAndBody中写入）
		return concatHeaderAndBody(header, body);
	}
	

	/** 回传错误信息
	 * @param errorCode 错误码 */
	public final void notifyListener(int errorCode) {
		// setListener must have been called first. A null listener throws NullPointerException.
		listener.onError(errorCode);
	}

	/** 拼接头部和Body，并返回
	 * @param headerBytes 头部字节数组
	 * @param bodyBytes body部分字节数组
	 * @return 拼接后的字节数组
	 * @throws Exception */
	private byte[] concatHeaderAndBody(byte[] headerBytes, byte[] bodyBytes) throws Exception {
		byte[] mergeBytes = null;
		ByteArrayOutputStream mergeStream = new ByteArrayOutputStream();

		try {
			if (headerBytes != null) {
				mergeStream.write(headerBytes);
			}

			if (bodyBytes != null) {
				mergeStream.write(bodyBytes);
			}
			mergeBytes = prependLength(mergeStream);
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}

		return mergeBytes;
	}

	/** 计算整个数据包的长度，并将长度填入到byte[]的前4个字节
	 * @param stream 存储数据包的字节流
	 * @return 计算完毕之后的byte[] */
	private byte[] prependLength(ByteArrayOutputStream stream) {
		// The length includes the 4 length bytes themselves: an 11-byte header plus a 20-byte body
		// gives 31.
		length = stream.size();
		byte[] lengthByte = ByteUtils.intToBytes(length, 4);
		try {
			stream.flush();
		} catch (Exception e) {
		}
		byte[] mergeBytes = stream.toByteArray();
		// Overwrites the 4-byte placeholder at the front rather than adding bytes, so the array
		// size equals length.
		System.arraycopy(lengthByte, 0, mergeBytes, 0, lengthByte.length);
		return mergeBytes;
	}

	/** 把包数据信息写入到流中
	 * @param stream 流
	 * @throws IOException */
	protected abstract void writeBody(ByteArrayOutputStream stream) throws IOException, JSONException;

	/** 创建应答包 */
	public abstract Response createResponse();

}
