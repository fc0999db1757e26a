/*
 * Builds the hot-keyword grid for the search page. The constructor inflates the grid layout and
 * hides it. loadData then fills the keyword list from the JSON cached in SetPreferences, or, when
 * that is empty, asks MarketApi for its cached config through a KeywordSelectCallback.
 * applyJsonData parses the JSON into at most six "soft" and six "game" keywords and posts a
 * KeywordGridRunnable to the UI thread. isEmpty reports whether any keywords have been stored yet.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.MarketApi;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchRecommendView {
    KeywordListener callback;
    Context context;
    List<String> items;

    public final View getView() {
        return view;
    }

    private View view;
    KeywordGridHolder recommendHolder;

    public final boolean isEmpty() {
        return items == null || items.size() == 0;
    }

    public SearchRecommendView(Context context, KeywordListener callback) {
        this.context = context;
        this.callback = callback;
        this.view = View.inflate(context, R.layout.sub_keyword_grid, null);
        recommendHolder = new KeywordGridHolder(this, this.view);
        // The grid starts hidden, so an empty grid is not shown before any keywords are loaded.
        recommendHolder.container.setVisibility(View.GONE);
    }

    public final void loadData() {
        String recommendJson = SetPreferences.getSearchHotKey();
        if (!TextUtils.isEmpty(recommendJson)) {
            applyJsonData(recommendJson);
        } else {
            MarketApi.getCachedConfig(new KeywordSelectCallback(this));
        }
    }
    
    /**
     * A null parse result, which means malformed JSON, leaves both items and the grid untouched. A
     * valid but empty list replaces items, after which isEmpty returns true.
     */
    final void applyJsonData(String recommendJson) {
        ArrayList<String> data = parseRecommendJson(recommendJson);
        if (data != null) {
            this.items = data;
            if (this.items != null && recommendHolder != null) {
                UIUtils.runOnUiThread(new KeywordGridRunnable(this));
            }
        }
    }
    
    /**
     * Returns null only when the string is not a JSON object; a valid object without either array
     * yields an empty list. Example: 8 soft and 3 game entries give 6 + 3 = 9 strings, with the
     * soft ones first.
     */
    private static ArrayList<String> parseRecommendJson(String json) {
        JSONObject jsonData = null;
        ArrayList<String> mList = null;
        try {
            jsonData = new JSONObject(json);
            mList = new ArrayList<String>();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonData != null) {
            JSONArray soft = jsonData.optJSONArray("soft");
            int count = soft == null ? 0 : soft.length();
            if (count > 6) {
                count = 6;
            }

            for (int i = 0; i < count; i++) {
                mList.add(soft.optString(i));
            }

            JSONArray game = jsonData.optJSONArray("game");
            int gameCount = game == null ? 0 : game.length();

            if (gameCount > 6) {
                gameCount = 6;
            }

            for (int i = 0; i < gameCount; i++) {
                mList.add(game.optString(i));
            }
        }
        return mList;
    }

}
