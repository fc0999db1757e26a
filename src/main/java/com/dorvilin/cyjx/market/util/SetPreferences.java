/*
 * Wraps two SharedPreferences files behind static getters and setters. PRE_NAME holds app settings
 * such as launch state, exit position, splash banners, server addresses, registration, push
 * records and search hot keys. CACHE_DATA is a plain key-value cache that clear empties on its
 * own. Methods with a Context parameter use that context; the rest call ContextUtil.getContext(),
 * and the cache and update-info methods skip their work when it is null. Each write goes through
 * its own editor and commit(), so saves that touch two keys are two separate commits.
 */
package com.dorvilin.cyjx.market.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.model.Banner;
import com.dorvilin.cyjx.market.service.push.PushInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetPreferences {

    /**
     * Backing file for every method here except putString, getString, remove and clear.
     */
    public final static String PRE_NAME = "meiline_preference";

    public final static String IS_ALERT_MUST_HAVE_APP = "IS_ALERT_MUST_HAVE_APP";

    // 分享评论返回次数
    private final static String SHARE_COMMENT_RETURN = "share_comment_return_";

    // 评论点赞缓存key
    private final static String SHARE_PRAISE = "share_praise_";

    public final static String API_ADDRESS_KEY = "API_ADDRESS_KEY";
    public final static String API_PORT_KEY = "API_PORT_KEY";
    public final static String PUSH_ADDRESS_KEY = "PUSH_ADDRESS_KEY";
    public final static String REPORT_ADDRESS_KEY = "REPORT_ADDRESS_KEY";

    /**
     * Holds the shown push IDs as JSON array text such as [3, 7], maintained by markPushShown.
     */
    public final static String PUSHID = "PUSHID";
    /**
     * 桌面推荐消息体
     */
    private final static String DESKTOPREMDATA = "DESKTOP_REMDATA";

    /**
     * 保存的推送数据
     */
    public final static String PUSHMODEL = "PUSHMODEL";

    /**
     * 是否首次启动
     */
    private final static String ISFIRSTLOAD = "ISFIRSTLOAD";
    /**
     * 上次启动版本号
     */
    private final static String LOADVERSIONCODE = "LOADVERSIONCODE";

    /**
     * Builds the per-day tag compared in getCachedConfig, using the default locale and time
     * zone.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    // 退出位置坐标
    private static final String EXITPOSITION_X = "EXITPOSITION_X";
    private static final String EXITPOSITION_Y = "EXITPOSITION_Y";

    // 启动图
    private static final String SPLASHINFO = "SPLASHINFO";
    // 启动图位置
    private static final String SPLASHPOSITION = "SPLASHPOSITION";

    private static final String NOTIFY_UP_DATE = "NOTIFY_UP_DATE";

    // app首次激活时间
    private static final String APP_ACTIVATE_TIME = "APP_ACTIVATE_TIME";

    // 注册信息
    private static final String REGIST_USERNAME = "regist_username";
    private static final String REGIST_PASSWORD = "regist_password";

    // 搜索热词及其请求日期
    private static final String SEARCH_HOT_KEY = "SEARCH_HOT_KEY";
    private static final String SEARCH_HOT_KEY_DATE = "SEARCH_HOT_KEY_DATE";

    // 更新信息缓存
    public final static String OWN_UPDATE_INFO = "OWN_UPDATE_INFO";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a new editor on each call, so puts made through separate getEditor calls commit
     * separately.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE)
                .edit();
    }

    /**
     * Returns the key names of the JSON object stored under SHARE_PRAISE, so {"12":1,"40":1} gives
     * "12" and "40". A missing or blank value gives an empty list, while text that is not a JSON
     * object gives null, so callers must check for null.
     */
    public static List<String> getPraisedKeys(Context c) {
        SharedPreferences pre = c.getSharedPreferences(PRE_NAME,
                Context.MODE_PRIVATE);
        String jsCache = pre.getString(SHARE_PRAISE, "");
        List<String> list = new ArrayList<String>();
        JSONObject js = new JSONObject();
        try {
            if (jsCache != null && jsCache.trim().length() > 0) {
                js = new JSONObject(jsCache);
            }
            for (Iterator<String> it = js.keys(); it.hasNext(); ) {
                list.add(it.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Raises one shared counter, 0 when absent, by one: a stored 4 becomes 5.
     */
    public static void incrementShareCommentReturn(Context c, int articleId) {
        SharedPreferences pre = c.getSharedPreferences(PRE_NAME,
                Context.MODE_PRIVATE);
        int count = pre.getInt(SHARE_COMMENT_RETURN, 0) + 1;
        getEditor(c).putInt(SHARE_COMMENT_RETURN, count).commit();
    }

    /**
     * True on the first call ever, because ISFIRSTLOAD defaults to true, or when
     * AppConfig.VERSION_CODE exceeds the stored code, which is 0 when absent. It then clears the
     * flag and stores the current code, so a stored 12 with VERSION_CODE 13 returns true once and
     * false afterwards.
     */
    public static boolean isFirstLoadOrUpgrade(Context context) {
        boolean flag = false;
        int versioncode = context.getSharedPreferences(PRE_NAME,
                Context.MODE_PRIVATE).getInt(LOADVERSIONCODE, 0);
        boolean iscoolstart = context.getSharedPreferences(PRE_NAME,
                Context.MODE_PRIVATE).getBoolean(ISFIRSTLOAD, true);
        if (AppConfig.VERSION_CODE > versioncode || iscoolstart) {
            flag = true;
            getEditor(context).putBoolean(ISFIRSTLOAD, false).commit();
            getEditor(context).putInt(LOADVERSIONCODE, AppConfig.VERSION_CODE).commit();
        }
        return flag;
    }

    public static boolean isMustHaveAppAlertShown(Context context) {
        return context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).getBoolean(IS_ALERT_MUST_HAVE_APP, false);
    }

    public static void setMustHaveAppAlertShown(Context context) {
        getEditor(context).putBoolean(IS_ALERT_MUST_HAVE_APP, true).commit();
    }

    public static void saveExitPosition(Context context, int x, int y) {
        getEditor(context).putInt(EXITPOSITION_X, x).commit();
        getEditor(context).putInt(EXITPOSITION_Y, y).commit();
    }

    /**
     * Unsaved coordinates default to getScreenDimension(context, true) minus 50 dp for x and
     * getScreenDimension(context, false) minus 130 dp for y, both converted with dpToPx.
     */
    public static int[] getExitPosition(Context context) {
        return new int[]{
                context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).getInt(EXITPOSITION_X, AndroidUtil.getScreenDimension(context, true) - AndroidUtil.dpToPx(context, 50f)),
                context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).getInt(EXITPOSITION_Y, AndroidUtil.getScreenDimension(context, false) - AndroidUtil.dpToPx(context, 130f))};
    }

    public static void setUpdateNotifyDay(Context context, String date) {
        getEditor(context).putString(NOTIFY_UP_DATE, date).commit();
    }

    public static String getUpdateNotifyDay(Context context) {
        return context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).getString(NOTIFY_UP_DATE, "");
    }

    /**
     * Copies Banner's cached JSON only when it is non-empty, so an empty cache keeps the
     * previously stored banners.
     */
    public static void saveSplashInfo(Context context) {
        if(!TextUtils.isEmpty(Banner.getCachedJson())) {
            getEditor(context).putString(SPLASHINFO, Banner.getCachedJson()).commit();
        }
    }

    /**
     * Parses the stored array with Banner.parseList; when nothing is stored or the JSON cannot be
     * parsed, it returns a new empty list instead.
     */
    public static List<Banner> getSplashInfo(Context context, boolean isLogJson) {
        String jsonStr = context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).getString(SPLASHINFO, "");
        if (!jsonStr.isEmpty()) {
            try {
                return Banner.parseList(new JSONArray(jsonStr), false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<Banner>();
    }

    public static void clearBanners(Context context) {
        getEditor(context).remove(SPLASHINFO).commit();
    }

    public static void saveSplashPosition(Context context, int position) {
        getEditor(context).putInt(SPLASHPOSITION, position).commit();
    }

    public static int getSplashPosition(Context context) {
        return context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).getInt(SPLASHPOSITION, 0);
    }

    public static void saveAppActivateTime(Context context) {
        getEditor(context).putLong(APP_ACTIVATE_TIME, System.currentTimeMillis()).commit();
    }

    /**
     * Records the activation time on the first start of a built-in build; later starts keep it.
     */
    public static void initBuiltIn(Context context) {
        if (!getPreferences(context).contains(APP_ACTIVATE_TIME)) {
            saveAppActivateTime(context);
        }
    }

    /**
     * -1 marks that no time is stored; the first such call stores the current time and returns it.
     */
    public static long getLastRefreshTime(Context context) {
        long time = context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).getLong(APP_ACTIVATE_TIME, -1);
        if (time == -1) {
            saveAppActivateTime(context);
            time = System.currentTimeMillis();
        }
        return time;
    }

    /**
     * A separate file, so clear wipes cached values without touching anything in PRE_NAME.
     */
    private static final String CACHE_DATA = "meiline_cache_data";

    /**
     * Does nothing without a context; getString then returns defValue.
     */
    public static void putString(String key, String value) {
        Context context = ContextUtil.getContext();
        if (context != null) {
            context.getSharedPreferences(CACHE_DATA, Context.MODE_PRIVATE).edit().putString(key, value).commit();
        }
    }

    /**
     * Falls back to defValue both when no context is available and when the key is absent.
     */
    public static String getString(String key, String defValue) {
        Context context = ContextUtil.getContext();
        return context != null ? context.getSharedPreferences(CACHE_DATA, Context.MODE_PRIVATE).getString(key, defValue) : defValue;
    }

    public static void remove(String key) {
        Context context = ContextUtil.getContext();
        if (context != null) {
            context.getSharedPreferences(CACHE_DATA, Context.MODE_PRIVATE).edit().remove(key).commit();
        }
    }

    /**
     * Empties only CACHE_DATA; values in PRE_NAME, including the update info below, stay.
     */
    public static void clear() {
        Context context = ContextUtil.getContext();
        if (context != null) {
            context.getSharedPreferences(CACHE_DATA, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    /**
     * Stored in PRE_NAME rather than the cache file, so clear() leaves it in place; nothing is
     * saved when no context is available.
     */
    public static void saveOwnUpdateInfo(String json) {
        Context context = ContextUtil.getContext();
        if (context != null) {
            context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).edit().putString(OWN_UPDATE_INFO, json).commit();
        }
    }

    public static String getOwnUpdateInfo(String defValue) {
        Context context = ContextUtil.getContext();
        return context != null ? context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).getString(OWN_UPDATE_INFO, defValue) : defValue;
    }

    /**
     * 请求过搜索热门推荐，每天只能请求一次
     *
     * @return 上次请求的热门搜索
     */
    public static String getCachedConfig(Context context) {
        // Holds the day tag of the last check, compared against today's dateFormat output.
        String url = context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).getString(SEARCH_HOT_KEY_DATE, "");
        String todayTag = dateFormat.format(new Date());
        String result = getSearchHotKey();
        // Returns the cached hot keys only when the stored tag is today and the value is
        // non-empty; otherwise it stamps today and returns null. So the first call of a day
        // returns null, and later calls that day return the value once setCachedConfig has stored
        // one.
        if (TextUtils.equals(url, todayTag) && !TextUtils.isEmpty(result)) {
            return result;
        } else {
            getEditor(context).putString(SEARCH_HOT_KEY_DATE, todayTag).commit();
        }
        return null;
    }

    //保存搜索热门推荐反馈的热门查询内容
    public static void setCachedConfig(String value) {
        getEditor(ContextUtil.getContext()).putString(SEARCH_HOT_KEY, value).commit();
    }

    public static String getSearchHotKey() {
        return ContextUtil.getContext().getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).getString(SEARCH_HOT_KEY, "");
    }

    public static String getChannelExtra() {
        return ContextUtil.getContext().getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).getString(API_ADDRESS_KEY, "");
    }

    /**
     * Parses the {"address", "port"} JSON saved by savePushInfo. As a side effect it copies the
     * address into AppConfig.channelImage and the port into AppConfig.channelId, then returns the
     * address. Missing or bad JSON returns "" and leaves AppConfig unchanged; a missing field
     * becomes "" or 0 through optString and optInt.
     */
    public static String getServerInfo() {
        String savedJSON = ContextUtil.getContext().getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).getString(PUSH_ADDRESS_KEY, "");
        if (!TextUtils.isEmpty(savedJSON)) {
            try {
                JSONObject json = new JSONObject(savedJSON);
                AppConfig.channelImage = json.optString("address");
                AppConfig.channelId = json.optInt("port");
                return AppConfig.channelImage;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Writes nothing unless isValidIpAddress accepts the address, so a rejected value keeps the
     * previous entry; the port is stored as a JSON number, so port 8000 appears as "port":8000.
     */
    public static void savePushInfo(String address, int port) {
        if (AndroidUtil.isValidIpAddress(address)) {
            JSONObject json = new JSONObject();
            try {
                json.put("address", address);
                json.put("port", port);
                ContextUtil.getContext().getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).edit().putString(PUSH_ADDRESS_KEY, json.toString()).commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same validation and JSON shape as savePushInfo, stored under REPORT_ADDRESS_KEY.
     */
    public static void saveReportInfo(String address, int port) {
        if (AndroidUtil.isValidIpAddress(address)) {
            JSONObject json = new JSONObject();
            try {
                json.put("address", address);
                json.put("port", port);
                ContextUtil.getContext().getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).edit().putString(REPORT_ADDRESS_KEY, json.toString()).commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Only an address that passes isValidIpAddress is stored; getChannelExtra reads it back.
     */
    public static void saveApiHost(String address) {
        if (AndroidUtil.isValidIpAddress(address)) {
            ContextUtil.getContext().getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).edit().putString(API_ADDRESS_KEY, address).commit();
        }
    }

    /**
     * -1 when no port has been saved.
     */
    public static int getChannelRes() {
        return ContextUtil.getContext().getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).getInt(API_PORT_KEY, -1);
    }

    /**
     * Zero and negative ports are ignored, so -1 remains the unsaved marker for getChannelRes.
     */
    public static void saveApiPort(int port) {
        if (port > 0) {
            ContextUtil.getContext().getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).edit().putInt(API_PORT_KEY, port).commit();
        }

    }

    /**
     * Empty or null JSON is ignored; getCachedApps returns null until something is stored.
     */
    public static void setCachedApps(String desktopJson) {
        if (!TextUtils.isEmpty(desktopJson))
            getEditor(ContextUtil.getContext()).putString(SetPreferences.DESKTOPREMDATA, desktopJson).commit();
    }

    public static String getCachedApps() {
        return ContextUtil.getContext().getSharedPreferences(SetPreferences.PRE_NAME, Context.MODE_PRIVATE).getString(SetPreferences.DESKTOPREMDATA, null);
    }

    public static void saveRegistration(String username, String password) {
        getEditor(ContextUtil.getContext()).putString(REGIST_USERNAME, username).commit();
        getEditor(ContextUtil.getContext()).putString(REGIST_PASSWORD, password).commit();
    }

    /**
     * Two entries, username then password, each null when never saved.
     */
    public static String[] getRegistration() {
        String[] infos = new String[]{
                ContextUtil.getContext().getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).getString(REGIST_USERNAME, null),
                ContextUtil.getContext().getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE).getString(REGIST_PASSWORD, null)};
        return infos;
    }

    /**
     * Appends the ID only if it is absent and saves the list's toString form, which JSONArray
     * parses back: [3, 7] plus 9 becomes [3, 7, 9].
     */
    public static void markPushShown(int pushId) {
        List<Integer> idlist = getPushIds();
        if (!idlist.contains(pushId)) {
            idlist.add(pushId);
            getEditor(ContextUtil.getContext()).putString(SetPreferences.PUSHID, idlist.toString()).commit();
        }
    }

    public static boolean isPushShown(int pushId) {
        List<Integer> idlist = getPushIds();
        if (idlist.isEmpty())
            return false;
        return idlist.contains(pushId);
    }

    /**
     * Never returns null: a missing value is the empty string, which JSONArray rejects, so a
     * warning is logged and an empty list returned. Non-numeric entries read as 0 through optInt.
     */
    private static List<Integer> getPushIds() {
        String jsonString = ContextUtil.getContext().getSharedPreferences(SetPreferences.PRE_NAME, Context.MODE_PRIVATE).getString(SetPreferences.PUSHID, "");
        List<Integer> idlist = null;
        try {
            JSONArray jarr = new JSONArray(jsonString);
            idlist = new ArrayList<Integer>();
            for (int i = 0, len = jarr.length(); i < len; i++) {
                idlist.add(jarr.optInt(i));
            }
        } catch (JSONException e) {
            Log.w("PushId", "没有推送消息");
            idlist = new ArrayList<Integer>();
        }
        return idlist;
    }

    /**
     * Stores PushInfo's toString text; getPushModel rebuilds the model by passing that text to the
     * PushInfo constructor.
     */
    public static void savePushInfo(PushInfo pushModel) {
        getEditor(ContextUtil.getContext()).putString(SetPreferences.PUSHMODEL, pushModel.toString()).commit();
    }

    public static void clearPushModel() {
        getEditor(ContextUtil.getContext()).remove(SetPreferences.PUSHMODEL).commit();
    }

    public static PushInfo getPushModel() {
        String pushModelStr = ContextUtil.getContext().getSharedPreferences(SetPreferences.PRE_NAME, Context.MODE_PRIVATE).getString(SetPreferences.PUSHMODEL, "");
        // Returns null, not an empty model, when no model is stored.
        return TextUtils.isEmpty(pushModelStr) ? null : new PushInfo(pushModelStr);
    }
}
