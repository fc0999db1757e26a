package com.dorvilin.cyjx.market.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * File, size and network helpers; the screen, size and digest ones go through AndroidUtil.
 */
public class FileUtils {

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*['\"]([^'\"]+)['\"]",
            Pattern.CASE_INSENSITIVE);

    public static String readFile(String path) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }

    /**
     * Deletes the directory with everything in it, or the single file.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
        return dir.delete();
    }

    public static void clearCache(Context context) {
        AndroidUtil.clearAllCache(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return AndroidUtil.isNetworkConnected(context);
    }

    /**
     * true when the active network is a mobile (operator) one.
     */
    public static boolean isMobileNetwork(Context context) {
        ConnectivityManager man = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = man.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static int getScreenSize(Context context, boolean forWidth) {
        return AndroidUtil.getScreenDimension(context, forWidth);
    }

    public static int getScreenDimension(Context context, boolean forWidth) {
        return AndroidUtil.getScreenDimension(context, forWidth);
    }

    public static int dpToPx(Context context, float dpValue) {
        return AndroidUtil.dpToPx(context, dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        return AndroidUtil.dpToPx(context, dpValue);
    }

    public static int dipToPx(Context context, float dpValue) {
        return AndroidUtil.dpToPx(context, dpValue);
    }

    /**
     * size in dp, returned in pixels.
     */
    public static int convertSize(Context context, int size) {
        return AndroidUtil.dpToPx(context, size);
    }

    /**
     * The bitmap as Base64 PNG, as the avatar upload sends it.
     */
    public static String compressBitmap(Bitmap bitmap, int quality) {
        return AndroidUtil.bitmapToBase64(bitmap, quality);
    }

    public static String getImageDir() {
        return AndroidUtil.getAvatarDir();
    }

    public static String getImageCacheDir() {
        return AndroidUtil.getAvatarDir();
    }

    public static String getCacheDirPath() {
        return ContextUtil.getContext().getCacheDir().getPath();
    }

    public static String digest(String data, MessageDigest digest) {
        return AndroidUtil.digestToHex(data, digest);
    }

    /**
     * The src of every img tag in the HTML, in document order.
     */
    public static List<String> b(String html) {
        List<String> urls = new ArrayList<String>();
        if (html != null) {
            Matcher m = IMG_SRC.matcher(html);
            while (m.find()) {
                urls.add(m.group(1));
            }
        }
        return urls;
    }

    public static String encodeParam(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String toColorString(String color) {
        return AndroidUtil.validColorOrDefault(color);
    }

    /**
     * Shows the signed-in user's avatar; the default avatar when there is none.
     */
    public static void showAvatar(ImageView avatarView) {
        if (avatarView == null) {
            return;
        }
        UMImageLoader.getInstance().displayWithOptions(UserAccount.getInstance().avatarUrl, avatarView,
                UMImageLoader.getAvatarOptions());
    }
}
