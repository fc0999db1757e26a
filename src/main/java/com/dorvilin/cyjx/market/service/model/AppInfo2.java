/*
 * Holds the full detail of one app, extending the list-level AppSummary with screenshots,
 * permission, ad and fee lists, and review and share counts. It is filled either from a detail
 * JSON object or from an existing AppSummary. The JSON path first runs the AppSummary parsing and
 * then reads the detail keys. The category id and update time live in catId2 and updateTime2, and
 * the overridden getCatId, setCatId and setUpdateTime redirect to them, so code working through
 * AppSummary reads and writes these fields. copy and clone return a shallow field-by-field copy.
 */
package com.dorvilin.cyjx.market.service.model;

import java.sql.Date;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfo2 extends AppSummary implements Cloneable {
    private String[] screenShots;// 截图

    /**
     * Delegates to copy, so a failed clone returns null instead of throwing.
     */
    @Override
    public final Object clone() {
        return copy();
    }

    private String lang;// 语言
    private String shortDesc;// 短描述

    /**
     * Takes the place of the inherited catId for this class; getCatId and setCatId use this field.
     */
    public int catId2;

    private String catName;// 类别

    public String content;// 内容

    private int avgRating;// 平均评分

    public long updateTime2;// 更新时间

    private Date updateDate;

    private String compatible;// 兼容性

    private boolean hasCollected = false;// 是否已收藏

    private int sharedCnt;// 分享次数

    private int reviewCnt;// 评论数

    private String sysRequire;// 系统要求

    private String authorName;// 作者名称

    private String safeStatus;// 安全状况

    private String[] authorItems;// 作者权限

    private String[] adItems;// 广告信息

    private String[] feeItems;// 资费

    private String updatedContent2;

    public AppInfo2() {
        super();
    }

    /** 由基础数据复制（不含星级） */
    public AppInfo2(AppSummary app) {
        // updatedContent is copied into both the inherited field and updatedContent2, which
        // getUpdatedContent returns. Detail-only fields such as screenShots keep their defaults.
        downs = app.downs;
        fileDownloadUrl = app.fileDownloadUrl;
        title = app.title;
        flag = app.flag;
        appVersion = app.appVersion;
        appId = app.appId;
        updateTime2 = app.updateTime;
        catId2 = app.catId;
        identifier = app.identifier;
        thumb = app.thumb;
        size = app.size;
        fileSize = app.fileSize;
        remark = app.remark;
        versionCode = app.versionCode;
        updatedContent = app.updatedContent;
        updatedContent2 = app.updatedContent;
        minOsVersion = app.minOsVersion;
        rank = app.rank;
        isOffline = app.isOffline;
        isAd = app.isAd;
    }

    /** 基础数据转换 */
    public AppInfo2(JSONObject json) {
        // When super(json) calls setUpdateTime and setCatId, the overrides here run, so the values
        // land in updateTime2 and catId2 and the inherited updateTime and catId stay 0. The later
        // reads of updatedate and catid store the same values again.
        super(json);
        String allJson;
        // screen shot
        JSONArray shots = json.optJSONArray("screenshot");
        // A missing screenshot key leaves screenShots null. The array is sized before the loop, so
        // if reading stops on an exception the remaining slots stay null.
        if (shots != null) {
            screenShots = new String[shots.length()];
            int i = 0;
            try {
                for (; i < shots.length(); i++) {
                    screenShots[i] = shots.get(i)
                            .toString();
                }
            } catch (JSONException e) {
            }
        }
        // 작자권한
        allJson = json.optString("authoritem");
        try {
            // There are three cases. A JSON array text such as ["a","b"] becomes {"a","b"}. Any
            // other non-empty text such as "camera" becomes a one-element array. An empty or
            // missing value leaves authorItems null. A parse error is printed and leaves
            // authorItems null or partly filled.
            if (allJson.startsWith("[")) {
                JSONArray allJsonArray = new JSONArray(allJson);
                int loopI;
                authorItems = new String[allJsonArray.length()];
                for (loopI = 0; loopI < allJsonArray.length(); loopI++) {
                    authorItems[loopI] = allJsonArray.get(loopI)
                            .toString();
                }
            } else if (!allJson.isEmpty()) {
                authorItems = new String[1];
                authorItems[0] = allJson;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 광고 정보
        allJson = json.optString("aditem");
        try {
            // Unlike authoritem, there is no "[" check. Any text that is not a JSON array,
            // including an empty or missing value, makes the JSONArray constructor throw, and the
            // text is then stored whole as the single element.
            JSONArray allJsonArray = new JSONArray(allJson);
            int loopI;
            adItems = new String[allJsonArray.length()];

            for (loopI = 0; loopI < allJsonArray.length(); loopI++) {
                adItems[loopI] = allJsonArray.get(loopI)
                        .toString();
            }
        } catch (JSONException e) {
            adItems = new String[1];
            adItems[0] = allJson;
        }
        // 资费内容
        allJson = json.optString("feeitem");
        try {
            // Handled like aditem: "free" becomes {"free"}, and a missing key still gives a
            // one-element array.
            JSONArray allJsonArray = new JSONArray(allJson);
            int loopI;
            feeItems = new String[allJsonArray.length()];

            for (loopI = 0; loopI < allJsonArray.length(); loopI++) {
                feeItems[loopI] = allJsonArray.get(loopI)
                        .toString();
            }
        } catch (JSONException e) {
            feeItems = new String[1];
            feeItems[0] = allJson;
        }
        lang = json.optString("lang");// 언어
        shortDesc = json.optString("shortdesc");// 簡短的描述
        catName = json.optString("catname");// 類別名稱
        content = json.optString("content");// 내용
        avgRating = json.optInt("avgrating");// 평균평가
        updateTime2 = json.optLong("updatedate");// 업데이트시간
        catId2 = json.optInt("catid");// 類別id
        compatible = json.optString("compatible");// app호환성
        hasCollected = json.optBoolean("hascollected");// 수장여부
        sharedCnt = json.optInt("sharedcnt");// 공유회수
        reviewCnt = json.optInt("reviewcnt");// 평론수
        safeStatus = json.optString("safestatus");// 안전상황
        sysRequire = json.optString("sysrequire");// 시스템 요구사항
        authorName = json.optString("authorname");// 작자이름
        updatedContent2 = json.optString("updatedcontent");// 업데이트내용
        appVersion = json.optString("appversion");
        versionCode = json.optInt("versioncode");
    }

    /**
     * Returns updatedContent2, not the inherited updatedContent. Both come from the same key, but
     * only the inherited field gets AppSummary's placeholder text, so for an empty value this
     * returns an empty string.
     */
    public final String getUpdatedContent() {
        return updatedContent2;
    }

    public final String[] getAdItems() {
        return adItems;
    }

    public final String getSafeStatus() {
        return safeStatus;
    }

    public final String[] getAuthorItems() {
        return authorItems;
    }

    public final String[] getFeeItems() {
        return feeItems;
    }

    public final int getSharedCnt() {
        return sharedCnt;
    }

    public final boolean isHasCollected() {
        return hasCollected;
    }

    public final void setHasCollected(boolean hasCollected) {
        this.hasCollected = hasCollected;
    }

    public final int getReviewCnt() {
        return reviewCnt;
    }

    public final String getAuthorName() {
        return authorName;
    }

    public final String[] getScreenShots() {
        return this.screenShots;
    }

    public final String getLang() {
        return this.lang;
    }

    public final String getCatName() {
        return this.catName;
    }

    @Override
    public final void setUpdateTime(long updateTime) {
        this.updateTime2 = updateTime;
    }

    @Override
    public final int getCatId() {
        return this.catId2;
    }

    @Override
    public final void setCatId(int catId) {
        this.catId2 = catId;
    }

    public final String getCompatible() {
        return this.compatible;
    }

    /**
     * super.clone is Object.clone, which works because this class implements Cloneable. It copies
     * fields shallowly, so arrays such as screenShots and authorItems are shared with the
     * original. On CloneNotSupportedException the trace is printed and null is returned.
     */
    public final AppInfo2 copy() {
        AppInfo2 copy = null;
        try {
            copy = (AppInfo2) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    @Override
    public final String toString() {
        // Lists the detail fields only; the inherited AppSummary fields are not included.
        return "AppInfo{" + "screenShots=" + Arrays.toString(screenShots)
                + ", lang='" + lang + '\'' + ", shortDesc='" + shortDesc + '\''
                + ", catName='" + catName + '\'' + ", contnet='" + content + '\''
                + ", avgRating=" + avgRating + ", updateDate=" + updateTime2
                + ", catId=" + catId2 + ", compatible='" + compatible + '\''
                + ", hascollected=" + hasCollected + ", reviewcnt=" + reviewCnt
                + ", sharedcnt=" + sharedCnt + ", sysrequire='" + sysRequire
                + '\'' + ", authorname='" + authorName + '\'' + ", aditem="
                + Arrays.toString(adItems) + ", safestatus='" + safeStatus
                + '\'' + ", updatedcontent='" + updatedContent2 + '\''
                + ", authoritem=" + Arrays.toString(authorItems) + ", feeitem="
                + Arrays.toString(feeItems) + ", _updateDate=" + updateDate
                + '}';
    }
}
