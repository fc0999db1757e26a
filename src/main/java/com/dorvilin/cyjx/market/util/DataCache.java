package com.dorvilin.cyjx.market.util;

import com.dorvilin.cyjx.market.service.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache of server replies, keyed by a prefix and the request's parameters. An entry
 * expires AppConfig.CACHE_EXPIRE_MILLIS after it was stored.
 */
public class DataCache {

    public enum DataType {
        /** An app list reply: needs a non-empty "list". */
        APP,
        /** The home page reply: needs a non-empty "data". */
        HOME
    }

    private static final class Entry {
        final Object data;
        final long time;

        Entry(Object data) {
            this.data = data;
            this.time = System.currentTimeMillis();
        }
    }

    private static final Map<String, Entry> entries = new ConcurrentHashMap<String, Entry>();

    /**
     * Returns null when nothing is stored or the entry has expired.
     */
    public static Object get(String prefix, String params) {
        String key = key(prefix, params);
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (System.currentTimeMillis() - entry.time >= AppConfig.CACHE_EXPIRE_MILLIS) {
            entries.remove(key);
            return null;
        }
        return entry.data;
    }

    /**
     * Stores the reply only when isValid accepts it for the given type.
     */
    public static void put(String prefix, String params, JSONObject json, DataType type) {
        if (isValid(type, json)) {
            entries.put(key(prefix, params), new Entry(json));
        }
    }

    /**
     * Stores the value under the key as it is.
     */
    public static void save(String key, String value) {
        entries.put(key(key, null), new Entry(value));
    }

    public static void remove(String prefix, String params) {
        entries.remove(key(prefix, params));
    }

    public static void clear() {
        entries.clear();
    }

    public static boolean isValid(DataType type, JSONObject json) {
        if (json == null || type == null) {
            return false;
        }
        JSONArray array = json.optJSONArray(type == DataType.HOME ? "data" : "list");
        return array != null && array.length() > 0;
    }

    private static String key(String prefix, String params) {
        return prefix + (params == null ? "" : params);
    }
}
