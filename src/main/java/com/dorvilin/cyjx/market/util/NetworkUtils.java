package com.dorvilin.cyjx.market.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Network state plus the small share state kept between pages: the pending share count and the
 * cached names. Both are read from PRE_NAME once and written back by save().
 */
public class NetworkUtils {

    private static final String PENDING_COUNT = "share_pending_count";
    private static final String CACHED_NAMES = "share_cached_names";

    private static boolean loaded = false;
    private static int pendingCount = 0;
    private static final List<String> cachedNames = new ArrayList<String>();

    public static boolean isWifiConnected(Context context) {
        return AndroidUtil.isWifiConnected(context);
    }

    public static String getString(String key, String defValue) {
        return SetPreferences.getString(key, defValue);
    }

    public static String getCachedHotWords() {
        return SetPreferences.getSearchHotKey();
    }

    public static synchronized int getPendingCount(Context context) {
        load(context);
        return pendingCount;
    }

    public static synchronized void setPendingCount(Context context, int count) {
        load(context);
        pendingCount = count;
    }

    public static synchronized List<String> getCachedNames(Context context) {
        load(context);
        return new ArrayList<String>(cachedNames);
    }

    public static synchronized void save(Context context) {
        load(context);
        SetPreferences.getEditor(context).putInt(PENDING_COUNT, pendingCount)
                .putString(CACHED_NAMES, new JSONArray(cachedNames).toString()).commit();
    }

    private static void load(Context context) {
        if (loaded) {
            return;
        }
        SharedPreferences prefs = SetPreferences.getPreferences(context);
        pendingCount = prefs.getInt(PENDING_COUNT, 0);
        cachedNames.clear();
        try {
            JSONArray names = new JSONArray(prefs.getString(CACHED_NAMES, "[]"));
            for (int i = 0; i < names.length(); i++) {
                cachedNames.add(names.optString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loaded = true;
    }
}
