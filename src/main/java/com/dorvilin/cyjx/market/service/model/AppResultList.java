/*
 * Parses a JSON array of apps into the apps list through AppSummary.fromJsonArray, which gives an
 * empty list for a null array.
 */
package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;

public final class AppResultList implements Serializable {
    public int[] counts = new int[2];
    public List<AppSummary> apps;
    public AppResultList(JSONArray json){
    	this.apps = AppSummary.fromJsonArray(json);
    }
}
