package com.dorvilin.cyjx.market.service.net.protocol;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/** 字节工具类 */
public final class ByteUtils {
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/** 将大端字节数组转换为int整型
	 * @param bytes 字节数组
	 * @return 数字信息 */
	public final static int bytesToInt(byte[] bytes) {
		// Big-endian: {0x01, 0x02} gives 0x0102 = 258. The sum is built in a long and cast, so a
		// 4-byte value with the top bit set comes out negative. An empty array throws.
		long tmp = 0L;
		for (int i = 0; i < bytes.length - 1; i++) {
			tmp += (long) (bytes[i] & 0xff) << (bytes.length - 1 - i) * 8;
		}
		tmp += (long) (bytes[bytes.length - 1] & 0xff);
		return (int) tmp;
	}

	/** 将整数转换为指定长度的大端字节数组
	 * 
	 * @param value 源整数
	 * @param byteCount 目标长度
	 * @return 转换后的字节数组 */
	public static byte[] intToBytes(int value, final int byteCount) {
		// Builds the full 4-byte big-endian form, then keeps the low byteCount bytes:
		// intToBytes(258, 2) = {0x01, 0x02}, while intToBytes(300, 1) keeps only 0x2C. A byteCount
		// above 4 pads with leading zeros.
		byte full[] = new byte[4];
		for (int j = 0; j < 4; j++) {
			full[j] = (byte) (value >>> (3 - j) * 8 & 0xff);
		}

		byte result[] = new byte[byteCount];
		int srcPos = full.length - byteCount;
		int destPos = byteCount > full.length ? byteCount - full.length : 0;
		System.arraycopy(full, byteCount > full.length ? 0 : srcPos, result, destPos, byteCount > full.length ? full.length : byteCount);
		return result;
	}

	/** 创建指定长度的全零字节数组 */
	public static byte[] zeroBytes(int length) {
		// Java zero-fills new arrays, so the result is all zeros.
		byte bytes[] = new byte[length];
		for (int j = 0; j < bytes.length; j++)
			bytes[0] = 0;
		return bytes;
	}

	/** 解析二进制文件中的字符串字段
	 * @param src 字节数组
	 * @param start 起始位
	 * @param length 长度
	 * @return 字符串结果 */
	public synchronized static String bytesToString(byte[] src, int start, int length) {
		// Out-of-range arguments return null instead of throwing. A length of 0 gives "".
		if (src == null || start < 0 || length < 0 || start > src.length || length > src.length - start) {
			return null;
		}
		byte[] dest = zeroBytes(length);
		System.arraycopy(src, start, dest, 0, dest.length);
		String r = null;
		try {
			r = new String(dest, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return r;
	}

	/** 解析gzip字符串，数据总是从第4个字节开始读取
	 * @param src 字节数组
	 * @param length 长度
	 * @return 字符串结果 */
	public synchronized static String gunzipToString(byte[] src, int start, int length) {
		// Returns null when the length prefix claims more bytes than follow it. A corrupt gzip
		// payload yields null from gunzip.
		if (src == null || length < 0 || src.length < 4 || length > src.length - 4) {
			return null;
		}
		byte[] dest = zeroBytes(length);
		System.arraycopy(src, 4, dest, 0, dest.length);
		String str = null;
		try {
			str = BasePacket.gunzip(dest);
		} catch (Exception e) {
		}
		return str;
	}
}
