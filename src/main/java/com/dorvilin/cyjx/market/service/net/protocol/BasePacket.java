/*
 * Holds the header fields and byte buffers that request and response packets share, and builds
 * request bodies. A JSON params string first gets the common client fields merged in. It is then
 * written to a stream as a 4-byte big-endian length followed by either its UTF-8 bytes or their
 * gzip. gunzip reverses the compression for received data, and readIntField turns the front bytes
 * of a buffer into a number through ByteUtils.
 */
package com.dorvilin.cyjx.market.service.net.protocol;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.api.RegisterHelper;
import com.dorvilin.cyjx.market.service.device.DeviceId;
import com.dorvilin.cyjx.market.util.ContextUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePacket {
    /** 包头中 - 版本号，这一项是固定的 */
    public int version = 1;
    /** 包头中 - 命令ID，不同的消息有不同的值 */
    public int commandId;
    /** 包头中 - 请求ID */
    public int requestId;
    /** 包长度 */
    public int length;
    /** 包头 */
    public byte[] header;

    /** 包主体 */
    public byte[] body;

    /** 收到的原始数据 */
    public byte[] rawData;

    public final void writeWithCommonParams(ByteArrayOutputStream stream, String params) throws IOException {
        // If merging throws JSONException, for example on malformed params, params keeps the
        // caller's value and goes out unchanged.
        try {
            params = addCommonParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null or empty can only remain here when merging threw and the caller passed null or
        // empty; the body is then four zero length bytes.
        if (params == null || params.length() == 0) {
            stream.write(ByteUtils.intToBytes(0, 4));// 写入params, body部分长度
            return;
        }
        byte[] body = params.getBytes("UTF-8");
        // Example: a merged string of 300 UTF-8 bytes is written as 00 00 01 2C and then those 300
        // bytes.
        stream.write(ByteUtils.intToBytes(body.length, 4));// 写入params, body部分长度
        stream.write(body);// 写入params, body部分
    }

    /** 向params中添加公共参数 */
    private static String addCommonParams(String params) throws JSONException {
        JSONObject json;
        // Blank or whitespace-only params start from an empty object, and anything else must parse
        // as a JSON object.
        if (params == null || params.trim().equals("")) {
            json = new JSONObject();
        } else {
            json = new JSONObject(params);
        }
        // These client fields overwrite any same-named keys the caller put in params.
        json.put("registerid", RegisterHelper.getRegisterId(ContextUtil.getContext()));
        Context context = ContextUtil.getContext();
        if (context == null)
            context = ContextUtil.getContext();
        // 没有注册时，使用本地保存的password
        if (!RegisterHelper.isRegistered() && context != null) {
            // Besides filling the password field, this stores the saved value, or "" when none is
            // saved, into the global AppConfig.channelName.
            SharedPreferences sp = context.getSharedPreferences("ummarket-config", Context.MODE_PRIVATE);
            AppConfig.channelName = sp.getString("password", "");
        }
        json.put("password", AppConfig.channelName);
        json.put("currversion", AppConfig.VERSION_NAME);
        json.put("versioncode", AppConfig.VERSION_CODE);
        json.put("network", AppConfig.channelType);
        json.put("userkey", DeviceId.getDeviceId(ContextUtil.getContext()));
        // merchantno is the one common field a caller may set itself; the default is used only
        // when it is absent.
        if (!json.has("merchantno")) {
            json.put("merchantno", AppConfig.DEFAULT_CHANNEL);
        }

        return json.toString();
    }

    /** 写入gzip压缩params参数 */
    public final void writeGzipped(ByteArrayOutputStream stream, String params) throws IOException {
        try {
            params = addCommonParams(params);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        if (params == null || params.length() == 0) {
            stream.write(ByteUtils.intToBytes(0, 4)); // 写入params, body部分长度
            return;
        }
        // Framing matches writeWithCommonParams, but the length prefix counts compressed bytes.
        byte[] bodyBytes = gzip(params);
        stream.write(ByteUtils.intToBytes(bodyBytes.length, 4)); // 写入params,
        // body部分长度
        stream.write(bodyBytes); // 写入params, body部分
    }

    /** gzip压缩字符串 */
    private static byte[] gzip(String data) {
        byte[] zipData = null;
        if (data == null)
            return zipData;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // On IOException the bytes already written to baos are still returned, so the result
            // may be partial.
            GZIPOutputStream gzip = new GZIPOutputStream(baos);
            gzip.write(data.getBytes());
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        zipData = baos.toByteArray();
        return zipData;
    }

    /** gzip解压数据 */
    public static final String gunzip(byte[] data) {
        // Null or empty input gives "", while a corrupt or truncated gzip stream ends in
        // IOException and gives null.
        if (data == null || data.length == 0)
            return "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        String decompressed = "";
        try {
            GZIPInputStream gis = new GZIPInputStream(bais);
            byte[] buf = new byte[256];
            while (true) {
                // Reads 256 bytes at a time until read returns -1 at the end of the stream.
                int count = gis.read(buf);
                if (count < 0) {
                    break;
                }
                baos.write(buf, 0, count);
            }

            gis.close();
            decompressed = new String(baos.toByteArray(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            decompressed = null;
        }

        return decompressed;
    }

    /** 从字节数组开头读取length个字节表示的数字信息（start不参与读取）
     *
     * @param byte0    字节数组
     * @param length   字节数
     * @return 数字信息 */
    protected static int readIntField(byte[] byte0, int start, int length) {
        // Copies the first length bytes of byte0, not from start. Example: length 2 over bytes 01
        // 02 gives 258. byte0 must hold at least length bytes, or arraycopy throws.
        byte[] bytes = ByteUtils.zeroBytes(length);
        System.arraycopy(byte0, 0, bytes, 0, bytes.length);
        return ByteUtils.bytesToInt(bytes);
    }
}
