package com.dorvilin.cyjx.market.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * 32 lowercase hex digits, or null if MD5 is unavailable.
     */
    public static String md5(String data) {
        try {
            return AndroidUtil.digestToHex(data, MessageDigest.getInstance("MD5"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
