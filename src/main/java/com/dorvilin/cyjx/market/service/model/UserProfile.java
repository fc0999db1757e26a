/*
 * Fills a UserProfile from one JSON string: the follow flag, a nested report copied into
 * UserReport, six lists of apps or users, and last the nested "userinfo" object, read through the
 * inherited UserBase.parseFrom. A section is applied only when its text is non-empty, so a missing
 * section leaves its earlier contents untouched. The lists are final and refilled in place, so
 * code holding one of them sees the new contents.
 */
package com.dorvilin.cyjx.market.service.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile extends UserBase {

    /**
     * Created with a reference to this profile and updated field by field in parseFrom instead of
     * being replaced.
     */
    public UserReport report = new UserReport(this);

    // 用户已安装的应用列表
    public final List<AppSummary> installList = new ArrayList<AppSummary>();

    // 用户收藏的应用列表
    public final List<AppSummary> favList = new ArrayList<AppSummary>();

    //用户下载报告
    public final List<AppSummary> downloadList = new ArrayList<AppSummary>();

    // 用户分享列表
    public final List<AppSummary> sharedList = new ArrayList<AppSummary>();

    // 用户关注列表
    public final List<UserBase> attentionList = new ArrayList<UserBase>();

    // 用户粉丝列表
    public final List<UserBase> fansList  = new ArrayList<UserBase>();

    /**
     * 是否关注该用户
     */
    public boolean hasAttentioned;

    /**
     * Steps run in order, and any exception stops the rest. For example, when "userinfo" is
     * absent, optString gives an empty string and new JSONObject throws; by then every earlier
     * section has been applied, while the user fields stay as they were.
     */
    public static void parseFrom(final UserProfile target, final String jsonStr) {
        if (TextUtils.isEmpty(jsonStr))
            return;

        try {

            JSONObject ujson = new JSONObject(jsonStr);

            target.hasAttentioned = ujson.optBoolean("hasattentioned");

            // optString returns a nested object or array as its JSON text, which is why each
            // section is parsed again from a string.
            String reportstr = ujson.optString("report");
            if(!TextUtils.isEmpty(reportstr)){
                UserReport report = target.report;
                JSONObject reportJson = new JSONObject(reportstr);
                if (reportJson != null) {
                    report.unreadMsgCount = reportJson.optInt("unreadmsgcnt");
                    // Server keys differ from field names: attentioncnt feeds followCount,
                    // followercnt feeds fansCount, favoritecnt feeds collectCount and installedapp
                    // feeds notifyCount.
                    report.followCount = reportJson.optInt("attentioncnt");
                    report.shareCount = reportJson.optInt("sharedcnt");
                    report.fansCount = reportJson.optInt("followercnt");
                    report.downloadCount = reportJson.optInt("downloadcnt");
                    report.collectCount = reportJson.optInt("favoritecnt");
                    report.notifyCount = reportJson.optInt("installedapp");
                    report.subjectCount = reportJson.optInt("topicfavoritecnt");
                    report.remindRemainDiskSpace = reportJson.optBoolean("remindremaindiskspace");
                    report.remindAppCompatible = reportJson.optBoolean("remindappcompatible");
                    report.deleteAfterInstalled = reportJson.optBoolean("delafterinstalled");
                    report.downloadUnderWifi = reportJson.optBoolean("downloadunderwifi");
                    report.remindFinishedDownload = reportJson.optBoolean("remindfinisheddownload");
                    // Defaults to true when the key is missing, unlike the other flags here, which
                    // default to false.
                    report.visibleOnlyFans = reportJson.optBoolean("visibleonlyfans", true);
                    report.dynamicCount = reportJson.optInt("dynamiccnt");
                }
            }

            String instr = ujson.optString("installlist");
            if(!TextUtils.isEmpty(instr)){
                // The list is cleared before the array text is parsed, so malformed text leaves it
                // empty and ends the whole parse.
                target.installList.clear();
                target.installList.addAll(AppSummary.fromJsonArray(new JSONArray(instr)));
            }

            String favstr = ujson.optString("appfavlist");
            if(!TextUtils.isEmpty(favstr)){
                target.favList.clear();
                target.favList.addAll(AppSummary.fromJsonArray(new JSONArray(favstr)));
            }

            String forbiddenstr = ujson.optString("downloadlist");
            if(!TextUtils.isEmpty(forbiddenstr)){
                target.downloadList.clear();
                target.downloadList.addAll(AppSummary.fromJsonArray(new JSONArray(forbiddenstr)));
            }

            String sharestr = ujson.optString("sharedlist");
            if(!TextUtils.isEmpty(sharestr)){
                target.sharedList.clear();
                target.sharedList.addAll(AppSummary.fromJsonArray(new JSONArray(sharestr)));
            }

            String fstr = ujson.optString("attslist");
            if(!TextUtils.isEmpty(fstr)){
                target.attentionList.clear();
                target.attentionList.addAll(UserBase.parseList(new JSONArray(fstr)));
            }

            String ffstr = ujson.optString("fanslist");
            if(!TextUtils.isEmpty(ffstr)){
                target.fansList.clear();
                target.fansList.addAll(UserBase.parseList(new JSONArray(ffstr)));
            }

            target.parseFrom(new JSONObject(ujson.optString("userinfo")));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getLabel() {
        return null;

    }

    /**
     * UserBase() runs first and sets the guest uid, name and color. This constructor then sets the
     * style id, the placeholder nickname and an empty avatar until parseFrom supplies real data.
     */
    public UserProfile() {
        this.styleId = 1;
        this.nickName = "正在拼命加载中...";
        this.avatarUrl = "";
    }


}
