/*
 * Builds a device identifier string by hashing the Android id, IMEI, SIM serial and the CPU serial
 * from /proc/cpuinfo into a UUID. getDeviceId calls readCpuSerial and getImei. Each source that
 * cannot be read falls back to empty text, "null" or a fixed default, so a result is still
 * produced.
 */
package com.dorvilin.cyjx.market.service.device;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.UUID;

public final class DeviceId {

    private static String cachedId;

    public static String getDeviceId(Context context) {
        if (null != cachedId) {
            return cachedId;
        }

        String android_id = "";
        String imei = "";
        String simSerialNumber = "";

        // Any exception here, such as a missing permission, keeps the values read before it and
        // leaves the rest empty.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            imei = tm.getDeviceId();
            simSerialNumber = tm.getSimSerialNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Concatenating with "" turns a null from the platform into the text "null", so the
        // hashCode calls below cannot throw.
        android_id = "" + android_id;
        imei = "" + imei;
        simSerialNumber = "" + simSerialNumber;

        // The high 64 bits are the int sum of three hash codes, which wraps on overflow before
        // widening; the low 64 bits shift the IMEI hash into the upper half and OR in the SIM
        // serial hash.
        UUID deviceUuid = new
                UUID(android_id.hashCode() + readCpuSerial().hashCode() + getImei(context).hashCode(),
                (long) imei.hashCode() << 32 | simSerialNumber.hashCode());
        String uniqueId = deviceUuid.toString();
        return uniqueId.replace(" ", "");
    }

    /**
     * Runs cat /proc/cpuinfo and returns the trimmed text after the first colon on the first line
     * containing "Serial"; the fixed default is returned when reading fails or no such line
     * appears in the first 999 lines.
     */
    private static String readCpuSerial() {
        String str = "";
        String rt = "0000000000000000";
        Process process = null;
        LineNumberReader ir = null;
        try {
            process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader isr = new InputStreamReader(process.getInputStream());
            ir = new LineNumberReader(isr);
            int line = 1000;
            for (int i = 1; i < line; i++) {
                str = ir.readLine();
                if (str == null) {
                    break;
                }
                if (str.indexOf("Serial") >= 0) {
                    // Without a colon indexOf gives -1, so the substring starts at 0 and the whole
                    // line is kept.
                    rt = str.substring(str.indexOf(":") + 1,
                            str.length());
                    rt = rt.trim();
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (ir != null) {
                try {
                    ir.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return rt;
    }

    /**
     * Returns "" for a null context or when reading the id is not permitted. Otherwise it returns getDeviceId() as text, which is "null"
     * when the platform returns null.
     */
    public static String getImei(Context context) {
        String imei = "";
        if (context == null) {
            Log.e("IMEI", "IMEI conext is null");
            return imei;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            imei += tm.getDeviceId();
        } catch (SecurityException e) {
            Log.e("IMEI", "IMEI read not permitted", e);
        }
        return imei;
    }

}
