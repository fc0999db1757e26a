/*
 * Keeps the signed-in user's session and local state as a lazily created singleton, plus static
 * registries of installed packages and download or update tasks shared across the app. The private
 * constructor restores the user from SharedPreferences. It prefers one JSON blob under
 * LOCAL_USER_INFO. When that is empty, it reads the older per-key entries and then rewrites them
 * as that blob via getLabel. Login methods fill fields from server JSON and set loggedIn, and
 * logout clears them and moves pending tasks. The package-event methods keep the static package
 * maps in step with the system.
 */
package com.dorvilin.cyjx.market.service.model;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.api.PersonalStateManager;
import com.dorvilin.cyjx.market.util.ContextUtil;
import com.dorvilin.cyjx.market.util.SetPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAccount extends UserProfile {
    
    /**
     * These static maps are keyed by package name and live for the whole process, apart from
     * ignoredUpdateIds, which holds app ids. Only ignoredUpdateIds is written out by getLabel; the
     * others are rebuilt at runtime.
     */
    public static final Map<String, AppSummary> notifiedApps = new ConcurrentHashMap<>();
    // 用户安装的应用
    public static final Map<String, AppInfo> userPackages = new ConcurrentHashMap<>();
    // 预装和系统应用
    public static final Map<String, AppInfo> systemPackages = new ConcurrentHashMap<>();
    public static Set<String> pendingPackages = new HashSet<>();
    public static final Map<String, AppSummary> updateTasks = new ConcurrentHashMap<>();
    public static final Map<String, AppSummary> activeTasks = new ConcurrentHashMap<>();
    // 被忽略的update
    public static final Set<Integer> ignoredUpdateIds = new HashSet<>();
    
    /**
     * Type selectors for pickRandomPackage. Any value other than TYPE_GAME or TYPE_SOFT is treated
     * like TYPE_ALL there.
     */
    public static int TYPE_ALL = 0;
    public static int TYPE_GAME = 1;
    public static int TYPE_SOFT = 2;

    private static UserAccount instance;

    /**
     * The constructor overwrites this default on both load paths, with an empty string when the
     * stored value is missing.
     */
    public String platform = "OWEN";
    public boolean loggedIn = false;
    public final Set<Integer> collectSubjectIds = new HashSet<>();
    public final Set<Integer> collectAppIds = new HashSet<>();
    public final Set<Integer> collectSoftAppIds = new HashSet<>();
    public final Set<Integer> collectGameAppIds = new HashSet<>();
    public final Set<Integer> favourSubjectIds = new HashSet<>();
    public final Set<Integer> favourDynamicIds = new HashSet<>();
    public final Set<Integer> favourCommentIds = new HashSet<>();
    public final Set<Integer> downAppIds = new HashSet<>();
    public final Set<Integer> downSoftAppIds = new HashSet<>();
    public final Set<Integer> downGameAppIds = new HashSet<>();
    public final Set<Integer> shareAppIds = new HashSet<>();
    public final Map<String, SearchKeyword> searchHistory = new HashMap<>();
    public final List<String> extraNames = new ArrayList<>();
    public final List<String> extraKeys = new ArrayList<>();
    public final Set<Integer> extraIds = new HashSet<>();
    public final Set<Integer> otherIds = new HashSet<>();
    public boolean isYk = false;
    // 本次运行中不再提示运营商网络下载
    public boolean skipMobileNetworkPrompt = false;
    public String accessKey;
    public String loginPassword;

    /**
     * Runs once per process through getInstance and needs ContextUtil.a() to return a usable
     * Context. A JSONException partway through leaves the fields read so far in place and the rest
     * at their defaults. loggedIn is still worked out at the end.
     */
    private UserAccount() {
        Context context = ContextUtil.a();
        SharedPreferences prefs = SetPreferences.getPreferences(context);
        SharedPreferences.Editor editor = SetPreferences.getEditor(context);
        
        String userInfo = prefs.getString("LOCAL_USER_INFO", "");
        
        // 兼容旧版本信息
        if (TextUtils.isEmpty(userInfo)) {
            this.platform = prefs.getString("login_platform", "");
            this.isYk = prefs.getBoolean("isyk", false);
            this.uid = prefs.getInt("uid", 0);
            this.userName = prefs.getString("username", "");
            this.nickName = prefs.getString("nickname", "");
            this.color = prefs.getString("color", "");
            this.accessKey = prefs.getString("accesskey", "");
            this.avatarUrl = prefs.getString("avatar", "");
            this.bindAnswer = prefs.getBoolean("bindanswer", false);
            this.email = prefs.getString("email", "");
            try {
                JSONArray jsonArray = new JSONArray(prefs.getString("USER_FAVORITE_SUBJECT", "[]"));
                this.collectSubjectIds.addAll(parseIdSet(jsonArray));
                jsonArray = new JSONArray(prefs.getString("USER_FAVORITE_APP", "[]"));
                this.collectAppIds.addAll(parseIdSet(jsonArray));
                jsonArray = new JSONArray(prefs.getString("LIKE_SUBJECT", "[]"));
                this.favourSubjectIds.addAll(parseIdSet(jsonArray));
                jsonArray = new JSONArray(prefs.getString("LIKE_DYNAMIC", "[]"));
                this.favourDynamicIds.addAll(parseIdSet(jsonArray));
                jsonArray = new JSONArray(prefs.getString("LIKE_COMMENT", "[]"));
                this.favourCommentIds.addAll(parseIdSet(jsonArray));
                jsonArray = new JSONArray(prefs.getString("USER_DOWNLOAD_APP", "[]"));
                this.downAppIds.addAll(parseIdSet(jsonArray));
                jsonArray = new JSONArray(prefs.getString("USER_SHARE_APP", "[]"));
                this.shareAppIds.addAll(parseIdSet(jsonArray));
                
                // 忽略的UPDATE
                String string = prefs.getString("download_updata_ignore_key_", "");
                JSONObject jsonObject = new JSONObject();
                if (string != null && string.trim().length() > 0) {
                    jsonObject = new JSONObject(string);
                }
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    ignoredUpdateIds.add(Integer.valueOf(iterator.next()));
                }

                // Older search history is a JSON object whose values are themselves JSON text.
                // That is why each value is parsed again into its own JSONObject.
                string = prefs.getString("search_history_", "");
                jsonObject = new JSONObject();

                if (string != null && string.trim().length() > 0) {
                    jsonObject = new JSONObject(string);
                }
                
                iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject item = new JSONObject(jsonObject.optString(key));
                    this.searchHistory.put(key, new SearchKeyword(item));
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            
            // Migration step: everything just loaded is serialized into the new single-blob form.
            // Only if that succeeds are the old keys removed, so a null label leaves the old data
            // where it was. commit() writes synchronously.
            String label = getLabel();
            if (!TextUtils.isEmpty(label)) {
                editor.putString("LOCAL_USER_INFO", label)
                .remove("login_platform")
                .remove("uid")
                .remove("username")
                .remove("nickname")
                .remove("color")
                .remove("accesskey")
                .remove("avatar")
                .remove("bindanswer")
                .remove("email")
                .remove("USER_FAVORITE_SUBJECT")
                .remove("USER_FAVORITE_APP")
                .remove("LIKE_SUBJECT")
                .remove("LIKE_COMMENT")
                .remove("USER_DOWNLOAD_APP")
                .remove("USER_SHARE_APP")
                .remove("download_updata_ignore_key_")
                .remove("search_history_")
                .remove("isyk")
                .commit();
            }
        }
        else {
            try {
                // The key names here must match the ones getLabel writes. Renaming one side alone
                // would silently drop that field on the next start.
                JSONObject json = new JSONObject(userInfo);
                this.platform = json.optString("platform");
                this.uid = json.optInt("id");
                this.userName = json.optString("username");
                this.nickName = json.optString("nickname");
                this.color = json.optString("color");
                this.accessKey = json.optString("accessKey");
                this.avatarUrl = json.optString("avatar");
                this.bindAnswer = json.optBoolean("bindanswer");
                this.email = json.optString("email");
                this.styleId = json.optInt("styleid");
                this.signature = json.optString("signature");
                this.userPic = json.optString("userpic");
                this.loginPassword = json.optString("loginPassword");
                this.isYk = json.optBoolean("isyk", false);
                this.collectSubjectIds.addAll(parseIdSet(json.optJSONArray("collect_subject")));
                this.collectAppIds.addAll(parseIdSet(json.optJSONArray("collect_app")));
                this.collectSoftAppIds.addAll(parseIdSet(json.optJSONArray("collect_soft_app")));
                this.collectGameAppIds.addAll(parseIdSet(json.optJSONArray("collect_game_app")));
                this.favourSubjectIds.addAll(parseIdSet(json.optJSONArray("favour_subject")));
                this.favourDynamicIds.addAll(parseIdSet(json.optJSONArray("favour_dynamic")));
                this.favourCommentIds.addAll(parseIdSet(json.optJSONArray("favour_comment")));
                this.downAppIds.addAll(parseIdSet(json.optJSONArray("down_app")));
                this.downSoftAppIds.addAll(parseIdSet(json.optJSONArray("down_soft_app")));
                this.downGameAppIds.addAll(parseIdSet(json.optJSONArray("down_game_app")));
                this.shareAppIds.addAll(parseIdSet(json.optJSONArray("share_app")));
                // Ignored updates are static, so loading adds to the shared set rather than to
                // this instance.
                ignoredUpdateIds.addAll(parseIdSet(json.optJSONArray("unupdate_app")));
                this.searchHistory.putAll(parseSearchHistory(json.optJSONArray("search_history")));
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        // The user counts as logged in only when both a nonzero uid and a non-empty access key
        // were restored. Either one alone gives false.
        if (uid != 0 && !TextUtils.isEmpty(accessKey)) {
            this.loggedIn = true;
        }
        else {
            this.loggedIn = false;
        }
    }

    /**
     * Double-checked locking: the outer null check avoids taking the lock on later calls, and the
     * inner one stops two threads from both building an instance.
     */
    public static UserAccount getInstance() {
        if (instance == null) {
            synchronized (UserAccount.class) {
                if (instance == null) {
                    instance = new UserAccount();
                }
            }
        }
        return instance;
    }

    /**
     * 将用户信息转化成json字符串
     */
    @Override
    public final String getLabel() {
        // Builds the blob that the constructor reads back from LOCAL_USER_INFO, including the
        // static ignored-update set. It returns null if any put throws, which also stops the
        // migration write in the constructor.
        String jsonString = null;
        JSONObject json = new JSONObject();
        try {
            json.put("platform", platform);
            json.put("id", uid);
            json.put("username", userName);
            json.put("nickname", nickName);
            json.put("color", color);
            json.put("accessKey", accessKey);
            json.put("avatar", avatarUrl);
            json.put("bindanswer", bindAnswer);
            json.put("email", email);
            json.put("styleid", styleId);
            json.put("isyk", isYk);
            json.put("signature", signature);
            json.put("userpic", userPic);
            json.put("loginPassword", loginPassword);
            json.put("collect_subject", idSetToJson(collectSubjectIds));
            json.put("collect_app", idSetToJson(collectAppIds));
            json.put("collect_soft_app", idSetToJson(collectSoftAppIds));
            json.put("collect_game_app", idSetToJson(collectGameAppIds));
            json.put("favour_subject", idSetToJson(favourSubjectIds));
            json.put("favour_dynamic", idSetToJson(favourDynamicIds));
            json.put("favour_comment", idSetToJson(favourCommentIds));
            json.put("down_app", idSetToJson(downAppIds));
            json.put("down_soft_app", idSetToJson(downSoftAppIds));
            json.put("down_game_app", idSetToJson(downGameAppIds));
            json.put("share_app", idSetToJson(shareAppIds));
            json.put("unupdate_app", idSetToJson(ignoredUpdateIds));
            json.put("search_history", searchHistoryToJson(searchHistory));
            jsonString = json.toString();
        }
        catch (JSONException e1) {
            e1.printStackTrace();
        }
        return jsonString;
    }

    /**
     * 用户退出
     */
    public final void logout() {
        /** 用户设置信息 */
        SettingInfo.getInstance().isModify = false;
        
        /** 用户信息 */
        this.platform = null;
        // Resets the account fields and the FeedStats counters in memory, then marks the session
        // logged out. This method does not itself write anything to SharedPreferences.
        this.uid = 0;
        this.nickName = null;
        this.color = null;
        this.accessKey = null;
        this.isYk = true;
        this.avatarUrl = null;
        this.bindAnswer = false;
        this.userPic = null;
        this.email = null;
        this.loginPassword = "";

        // 计数清零
        FeedStats.replyCount = 0;
        FeedStats.messageCount = 0;
        FeedStats.noticeCount = 0;
        FeedStats.praiseCount = 0;
        FeedStats.commentCount = 0;
        FeedStats.fansCount = 0;
        FeedStats.followCount = 0;
        FeedStats.dynamicCount = 0;
        
        this.loggedIn = false;
        
        // Active tasks for packages that are installed at an older version are kept as pending
        // updates before the task map is cleared. For example, installed versionCode 10 with a
        // task at 12 is moved to updateTasks. Tasks for packages not installed at all are dropped.
        for (String packageName : activeTasks.keySet()) {
            AppInfo info = userPackages.get(packageName);
            if (info == null) {
                info = systemPackages.get(packageName);
            }
            if (info != null) {
                AppSummary packageTask = activeTasks.get(packageName);
                if (info.versionCode < packageTask.versionCode) {
                    updateTasks.put(packageName, packageTask);
                }
            }
        }
        activeTasks.clear();
    }
    
    /**
     * 通过jsonobject登录
     */
    public final void loginFromJson(JSONObject data) {
        // accessKey and isYk are set before parseFrom runs. If parseFrom throws, those two fields
        // keep their new values while loggedIn is left unchanged.
        try {
            this.accessKey = data.optString("accesskey");
            this.isYk = data.optBoolean("isyk");
            this.parseFrom(data);
            this.loggedIn = true;
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过UserInfo字段登录
     */
    public final void loginFromUserInfo(String data) {
        // The "userinfo" value is taken as text and parsed a second time, so the payload is a JSON
        // object nested inside the outer response. Any failure is only printed.
        try {
            String userInfo = new JSONObject(data).optString("userinfo");
            JSONObject json = new JSONObject(userInfo);
            this.accessKey = json.optString("accesskey");
            this.isYk = json.optBoolean("isyk");
            this.parseFrom(json);
            this.loggedIn = true;
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用用户信息到当前会话
     */
    public final void applyUserInfo(String data) {
        // Profile fields are parsed first so that restoreSkin runs against the updated user data.
        UserProfile.parseFrom(this, data);
        PersonalStateManager.getInstance().restoreSkin();
    }
    
    /**
     * Returns an empty set for a null array. Non-numeric elements become 0 through optInt, and
     * duplicates collapse, so ["7", 7, "x"] gives {0, 7}.
     */
    private static Set<Integer> parseIdSet(JSONArray jsonArray) {
        Set<Integer> set = new HashSet<>();
        if (jsonArray != null) {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                int id = jsonArray.optInt(i);
                set.add(id);
            }
        }
        return set;
    }
    
    /**
     * Produces a plain array of ints in the set's iteration order. That order is unspecified for a
     * HashSet.
     */
    public static JSONArray idSetToJson(Set<Integer> set) {
        JSONArray jsonArray = new JSONArray();
        Iterator<Integer> iterator = set.iterator();
        
        while (iterator.hasNext()) {
            jsonArray.put(iterator.next().intValue());
        }
        return jsonArray;
    }
    
    /**
     * Expects an array of {"key", "appsearchhistory"} objects whose second value holds JSON text.
     * This is the layout searchHistoryToJson writes.
     */
    private static Map<String, SearchKeyword> parseSearchHistory(JSONArray jsonArray)
            throws JSONException {
        Map<String, SearchKeyword> history = new HashMap<>();
        if (jsonArray != null) {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                history.put(jsonObject.optString("key"),
                        new SearchKeyword(new JSONObject(jsonObject.optString("appsearchhistory"))));
            }
        }
        return history;
    }
    
    /**
     * Writes one object per history entry and stores each keyword's toJson() result under
     * "appsearchhistory", in the form parseSearchHistory reads back.
     */
    private static JSONArray searchHistoryToJson(Map<String, SearchKeyword> history) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        Set<String> iterator = history.keySet();
        
        for (String key : iterator) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", key);
            jsonObject.put("appsearchhistory", history.get(key).toJson());
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    /**
     * Static synchronized, so two scans cannot interleave. The new maps are built completely
     * before the shared maps are replaced.
     */
    public static synchronized void scanInstalledPackages(Context context) {
        List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
        Map<String, AppInfo> tempUserPackages = new ConcurrentHashMap<>();
        Map<String, AppInfo> tempSystemPackages = new ConcurrentHashMap<>();
        
        for (int i = 0; i < list.size(); i++) {
            PackageInfo pkg = list.get(i);
            // This app's own package and the market package name are never listed.
            if (pkg.packageName.equals(context.getPackageName()) ||
                    pkg.packageName.equals("com.dorvilin.cyjx.market")) {
                continue;
            }
            // Any package carrying FLAG_SYSTEM, including updated system apps, is counted as a
            // system package.
            if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                tempSystemPackages.put(pkg.packageName, new AppInfo(pkg));
            }
            else {
                tempUserPackages.put(pkg.packageName, new AppInfo(pkg));
            }
        }
        
        userPackages.clear();
        userPackages.putAll(tempUserPackages);
        systemPackages.clear();
        systemPackages.putAll(tempSystemPackages);
    }

    /**
     * An installed package is no longer pending or waiting for an update. When no user is logged
     * in, its active task is also dropped and its app id is taken off the ignored-update list.
     */
    public static void onPackageAdded(String packageName, Context context) {
        updateTasks.remove(packageName);
        pendingPackages.remove(packageName);
        if (!getInstance().loggedIn) {
            AppSummary appInfo = activeTasks.remove(packageName);
            if (appInfo != null) {
                ignoredUpdateIds.remove(appInfo.appId);
            }
        }
        
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                // Unlike scanInstalledPackages, this records the app's own package, classing it as
                // a system package.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 ||
                        packageInfo.packageName.equals(context.getPackageName())) {
                    systemPackages.put(packageName, new AppInfo(packageInfo));
                } else {
                    userPackages.put(packageInfo.packageName, new AppInfo(packageInfo));
                }
            }
        }
        catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }
    }
    
    /**
     * Only the user-package map is updated. A removed system package stays in systemPackages until
     * the next full scan.
     */
    public static void onPackageRemoved(String packageName, Context context) {
        userPackages.remove(packageName);
        notifiedApps.remove(packageName);
        AppSummary appInfo = updateTasks.remove(packageName);
        if (appInfo == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Runs only when the package had a pending update. It cancels the notification whose id
        // equals that app's id.
        notificationManager.cancel(appInfo.appId);
    }
    
    /**
     * Picks one entry at random from the hot-search JSON kept in preferences and returns null when
     * none can be chosen.
     */
    public static String pickRandomPackage(int type) {
        JSONArray jsonArray;
        int i;
        int j;
        String randomItem = null;

        // The stored value is expected to be a JSON object with optional "game" and "soft" string
        // arrays.
        String updateInfo = SetPreferences.getSearchHotKey();
        if (!TextUtils.isEmpty(updateInfo)) {
            JSONObject updateInfoObject = null;
            
            try {
                updateInfoObject = new JSONObject(updateInfo);
                j = 0;
                List<String> apps = new ArrayList<>();
    
                if (updateInfoObject != null) {
                    // Only the array matching the type is read. For the all case, both arrays are
                    // concatenated, game entries first.
                    if (TYPE_GAME == type) {
                        jsonArray = updateInfoObject.optJSONArray("game");
                        for (i = 0, j = jsonArray == null ? 0 : jsonArray.length(); i < j; i++) {
                            randomItem = jsonArray.optString(i);
                            apps.add(randomItem);
                        }
                    }
                    else if (TYPE_SOFT == type) {
                        jsonArray = updateInfoObject.optJSONArray("soft");
                        for (i = 0, j = jsonArray == null ? 0 : jsonArray.length(); i < j; i++) {
                            randomItem = jsonArray.optString(i);
                            apps.add(randomItem);
                        }
                    }
                    else {
                        if (updateInfoObject.has("game")) {
                            jsonArray = updateInfoObject.optJSONArray("game");
                            for (i = 0, j = jsonArray.length(); i < j; i++) {
                                randomItem = jsonArray.optString(i);
                                apps.add(randomItem);
                            }
                        }
                        if (updateInfoObject.has("soft")) {
                            jsonArray = updateInfoObject.optJSONArray("soft");
                            for (i = 0, j = jsonArray.length(); i < j; i++) {
                                randomItem = jsonArray.optString(i);
                                apps.add(randomItem);
                            }
                        }
                    }
                    // randomItem is reset here because the loops above leave it holding the last
                    // element read.
                    if (!apps.isEmpty()) {
                        randomItem = null;
                        // Math.random() is below 1, so j falls in 0..size-1. For example, 3
                        // entries and 0.7 give j = 2.
                        j = (int)(Math.random() * apps.size());
                        if (j >= 0) {
                            if (j >= apps.size()) {
                                j = apps.size() - 1;
                            }
                            randomItem = apps.get(j);
                        }
                        else {
                            randomItem = apps.get(0);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returns null for an empty preference, malformed JSON or an empty list.
        return randomItem;
    }
}
