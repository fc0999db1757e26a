/*
 * Sends one UDP request with a single-flag JSON body to the discovery host and port from AppConfig
 * and waits for one reply. The reply is parsed into host and port pairs, which are written into
 * AppConfig static fields and saved through SetPreferences. In normal mode the reply is JSON with
 * "business" and "report" entries, and in push mode it is plain "host:port" text. The method
 * returns true only when every parse step passes, and any exception returns false. The socket is
 * closed in finally on every path.
 */
package com.dorvilin.cyjx.market.util;

import android.text.TextUtils;
import android.util.Log;

import com.dorvilin.cyjx.market.service.AppConfig;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 功能：udp工具类
 */
public class UDPUtil {
    /**
     * 从服务器获取最新IP
     *
     * @param isPush -true为获取推送地址 false为获取正常地址
     */
    public static boolean fetchServerInfo(boolean isPush) {
        DatagramSocket socket = null;
        boolean success = false;
        try {
            // With no network this returns before a socket is opened, so the finally block has
            // nothing to close.
            if (!AndroidUtil.isNetworkConnected(ContextUtil.getContext())) {
                Log.w(UDPUtil.class.getSimpleName(), "Unable to connect to the network");
                return false;
            }

            String urlDomain = AppConfig.discoveryHost;

            Log.d(UDPUtil.class.getSimpleName(), "Re get tcp info from  " + urlDomain);

            InetAddress ad = InetAddress.getByName(urlDomain);
            int portNum = AppConfig.discoveryPort;

            socket = new DatagramSocket();

            // receive waits at most five seconds; a timeout throws, the catch below handles it,
            // and the method returns false.
            socket.setSoTimeout(5 * 1000);

            JSONObject jsonObj = new JSONObject();

            // The request body is either {"is_push":true} or {"is_v2":true}, and the reply format
            // parsed below depends on which one was sent.
            if (isPush) {
                jsonObj.put("is_push", true);
            } else {
                jsonObj.put("is_v2", true);
            }
            byte[] data = jsonObj.toString().getBytes("UTF-8");
            DatagramPacket dataPacket = new DatagramPacket(data, data.length, ad, portNum);

            socket.send(dataPacket);

            // Only one datagram is read. A longer one is cut to 1024 bytes, and just getLength()
            // bytes are copied so the unused tail of the buffer is not decoded.
            byte[] recMsg = new byte[1024];
            DatagramPacket inPacket = new DatagramPacket(recMsg, recMsg.length);

            socket.receive(inPacket);

            byte[] inData = new byte[inPacket.getLength()];

            System.arraycopy(recMsg, 0, inData, 0, inPacket.getLength());

            // The whole reply is lowercased before parsing, so JSON keys must match in lowercase
            // and stored hosts end up lowercase.
            String recStr = new String(inData, "UTF-8").toLowerCase(Locale.CHINA);

            if (TextUtils.isEmpty(recStr)) {
                Log.w(UDPUtil.class.getSimpleName(), "response is empty");
                return false;
            }

            if (!isPush) {
                JSONObject object = new JSONObject(recStr);
                String api_tcps = object.optString("business", "").trim();
                // The entry must be exactly "host:port" with a digit-only port: "h:8080" splits
                // into ["h","8080"], while a value with no colon or extra colons is rejected.
                String[] api = api_tcps.split(":");
                if (api.length != 2 || !TextUtils.isDigitsOnly(api[1])) {
                    Log.w(UDPUtil.class.getSimpleName(), "business tcps not right tcps " + object.optString("business", ""));
                    return false;
                }

                // The business values are stored and saved before the report entry is checked, so
                // a bad report entry returns false but keeps them.
                AppConfig.channelExtra = api[0];

                AppConfig.channelRes = Integer.parseInt(api[1]);
                //保存api信息
                SetPreferences.saveApiHost(api[0]);
                SetPreferences.saveApiPort(AppConfig.channelRes);
                Log.d(UDPUtil.class.getSimpleName(), "set api info success " + recStr + " " + AppConfig.channelExtra + " port " + AppConfig.channelRes);


                //other update info
                String report_tcps = object.optString("report", "").trim();
                String[] report = report_tcps.split(":");
                if (report.length != 2 || !TextUtils.isDigitsOnly(report[1])) {
                    Log.w(UDPUtil.class.getSimpleName(), "report tcps not right tcps " + object.optString("report", ""));
                    return false;
                }

                if (TextUtils.isDigitsOnly(report[1])) {
                    AppConfig.channelUrl = report[0];
                    AppConfig.channelCount = Integer.parseInt(report[1]);
                    SetPreferences.saveReportInfo(AppConfig.channelUrl, AppConfig.channelCount);
                }

                Log.d(UDPUtil.class.getSimpleName(), "set report info success " + recStr + " " + AppConfig.channelExtra + " port " + AppConfig.channelRes);
            } else {
                // In push mode the reply is plain "host:port" text, not JSON.
                String push_tcps = recStr.trim();

                String[] push = push_tcps.split(":");

                if (!TextUtils.isDigitsOnly(push[1])) {
                    Log.w(UDPUtil.class.getSimpleName(), "push tcps not right tcps " + recStr);
                    return false;
                }

                AppConfig.channelImage = push[0];

                AppConfig.channelId = Integer.parseInt(push[1]);

                //保存push信息
                SetPreferences.savePushInfo(push[0], Integer.parseInt(push[1]));
                Log.d(UDPUtil.class.getSimpleName(), "set push info success " + recStr + " " + AppConfig.channelExtra + " port " + AppConfig.channelRes);
            }
            // This is reached only when every parse step passed; any exception thrown earlier goes
            // to the catch and leaves this false.
            success = true;

        } catch (Exception e) {
            success = false;
            e.printStackTrace();

        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return success;
    }
}
