/*
 * Holds the app list shown by default under a top bar, built by passing the JSON array straight to
 * AppSummary.fromJsonArray; bannerSize starts as two zeros.
 */
package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;

/**
 * topbar默认展示列表
 *
 */
public final class AppListSummary implements Serializable {

    public List<AppSummary> appList;
    public int[] bannerSize = new int[2];

    public AppListSummary(final JSONArray jsonArray){
        appList = AppSummary.fromJsonArray(jsonArray);
    }
}
