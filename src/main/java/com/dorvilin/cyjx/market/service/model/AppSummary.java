/*
 * Holds the list-level data of one app in public fields. It can be built from a JSON object or
 * from the star recommendation and subject detail beans. The JSON path also supplies placeholder
 * text when remark or updatedcontent is empty. fromJsonArray maps a JSON array one element at a
 * time. Subclasses such as AppInfo2 override setUpdateTime, getCatId and setCatId; since the JSON
 * constructor goes through those setters, the override decides where those two values are stored.
 */
package com.dorvilin.cyjx.market.service.model;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarAreaListSummary;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailConfigBean;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppSummary implements Serializable {
    public String downs;// 下载次数

    public String fileDownloadUrl;// 다운로드url주소

    public String title;// 제목

    public int flag;// app标记

    public String appVersion;// 버전명

    public int appId;// appid

    public long updateTime;// 업데이트시간

    public int catId;// 类别id

    public String identifier;// 标识

    public String thumb;// 略도

    public String size;// 크기

    public long fileSize;// 文件크기

    public String remark;// 简评

    public int starLevel;// 별점

    public int versionCode;// 버전코드

    public String updatedContent;// 更新内容

    public int minOsVersion;// 最低系统版本

    public int rank;// 순위

    public boolean isOffline;// 是否离线

    public boolean isAd;// 是否广告

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public AppSummary() {
        super();
    }

    /**
     * Any exception is printed, and the fields read before it keep their values. With a null json
     * the first read throws, so every field keeps its default. Missing number keys read as 0 and
     * missing string keys as empty strings.
     */
    public AppSummary(JSONObject json) {
        super();
        try {
            minOsVersion = json.optInt("minosversion");
            downs = json.optString("downs");
            fileDownloadUrl = json.optString("filedownloadurl");
            starLevel = json.optInt("starlevel");
            title = json.optString("title");
            flag = json.optInt("flag");
            appVersion = json.optString("appversion");
            appId = json.optInt("appid");
            // Goes through the overridable setters rather than the fields, so a subclass override
            // receives these values during construction, before the subclass's own field
            // initializers run.
            setUpdateTime(json.optLong("updatedate"));
            setCatId(json.optInt("catid"));
            identifier = json.optString("identifier");
            thumb = json.optString("thumb");
            size = json.optString("size");
            fileSize = json.optLong("filesize");
            isAd = json.optBoolean("isad");
            isOffline = json.optBoolean("isoffline");
            String rmk = json.optString("remark");
            // TextUtils.isEmpty covers both null and an empty string, so a missing or empty remark
            // gets this fixed placeholder.
            if (TextUtils.isEmpty(rmk)) {
                rmk = "精心打造，完美呈现，用后必定爱不释手。";
            }
            String upc = json.optString("updatedcontent");
            // optString does not return null, so isEmpty is enough here.
            if (upc.isEmpty()) {
                upc = "暂无更新内容";
            }
            updatedContent = upc;
            versionCode = json.optInt("versioncode");
            // remark is assigned last; if an earlier read throws, remark stays null instead of
            // taking the placeholder.
            remark = rmk;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null array gives an empty list. Nothing is caught here, but a non-object element gives a
     * null JSONObject whose failure is caught inside the constructor, so it still adds an entry
     * with all fields at their defaults.
     */
    public static List<AppSummary> fromJsonArray(JSONArray json) {
        List<AppSummary> list = new LinkedList<>();

        if (json != null) {
            for (int i = 0; i < json.length(); i++) {
                list.add(new AppSummary(json.optJSONObject(i)));
            }
        }

        return list;
    }

    @Override
    public String toString() {
        // Prints only title, identifier, versionCode and remark, and ends with a newline so that a
        // printed list shows one app per line.
        return "title:" + title + ",identifier:" + identifier + ",versionCode:"
                + versionCode + ",remark:" + remark + "\n";
    }

    /**
     * Maps a star-area recommendation. rec_brief becomes remark, with the same placeholder as the
     * JSON path when it is empty. updateTime, catId, fileSize and updatedContent keep their
     * defaults.
     */
    public AppSummary(StarAreaListSummary.RecData data) {
        appId = data.appid;
        thumb = data.thumb;
        fileDownloadUrl = data.filedownloadurl;
        identifier = data.identifier;
        size = data.size;
        title = data.title;
        appVersion = data.appversion;
        remark = data.rec_brief;
        starLevel = data.starlevel;
        downs = data.downs;
        flag = data.flag;
        versionCode = data.versioncode;
        minOsVersion = data.minosversion;
        if (TextUtils.isEmpty(remark)) {
            remark = "精心打造，完美呈现，用后必定爱不释手。";
        }

    }

    /**
     * Same mapping as for RecData, but an empty rec_brief is kept as it is, with no placeholder.
     */
    public AppSummary(StarShareDetailBean.StarShareRecData data) {
        appId = data.appid;
        thumb = data.thumb;
        fileDownloadUrl = data.filedownloadurl;
        identifier = data.identifier;
        size = data.size;
        title = data.title;
        appVersion = data.appversion;
        remark = data.rec_brief;
        starLevel = data.starlevel;
        downs = data.downs;
        flag = data.flag;
        versionCode = data.versioncode;
        minOsVersion = data.minosversion;
    }

    /**
     * appid is cast to int, and versionCode is set to 0 because the bean supplies no version code
     * here.
     */
    public AppSummary(SubjectDetailBean.AppBean data) {
        appId = (int) data.appid;
        thumb = data.thumb;
        fileDownloadUrl = data.filedownloadurl;
        identifier = data.identifier;
        size = data.size;
        title = data.title;
        appVersion = data.appversion;
        remark = data.remark;
        starLevel = data.starlevel;
        downs = data.downs;
        flag = data.flag;
        versionCode = 0;
        minOsVersion = data.minosversion;
    }

    /**
     * Same mapping as for SubjectDetailBean.AppBean, including the int cast of appid and
     * versionCode 0.
     */
    public AppSummary(SubjectDetailConfigBean.AppBean_ data) {
        appId = (int) data.appid;
        thumb = data.thumb;
        fileDownloadUrl = data.filedownloadurl;
        identifier = data.identifier;
        size = data.size;
        title = data.title;
        appVersion = data.appversion;
        remark = data.remark;
        starLevel = data.starlevel;
        downs = data.downs;
        flag = data.flag;
        versionCode = 0;
        minOsVersion = data.minosversion;
    }

}
