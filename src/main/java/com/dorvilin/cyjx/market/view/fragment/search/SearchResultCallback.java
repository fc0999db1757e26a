/*
 * Parses a result-page response as JSON and sends a SearchResultData to the fragment's handler,
 * with the request type as message.what and the page counter moved on. Responses that cannot be
 * parsed go to resultHandler as what 0, and request failures go there with their status code.
 * After a successful parse, the keyword and hit count are saved to the user's search history.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AdItem2;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.SearchKeyword;
import com.dorvilin.cyjx.market.service.model.UserAccount;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

final class SearchResultCallback implements ResultCallback {
    final SearchResultFragment fragment;
    /**
     * Read below as 0 or 1: 0 sets currentPage to 2, and 1 increments it when the page has apps.
     * Any other value leaves currentPage alone but is still sent as message.what.
     */
    int requestType;

    public SearchResultCallback(SearchResultFragment fragment, int requestType) {
        this.fragment = fragment;
        this.requestType = requestType;
    }

    @Override
    public final void handleResponse(Object response, int statusCode) {
        JSONObject json;
        String jsonStr = (String) response;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        // A parse failure is reported as what 0, which is indistinguishable from handleFailure
        // given status 0.
        if (json == null) {
            this.fragment.resultHandler.sendEmptyMessage(0);
            return;
        }
        SearchResultData searchResultData = new SearchResultData((byte) 0);
        searchResultData.numFound = json.optInt("numfound");
        // optInt yields 0 when numfound is missing, so a missing count also selects reclist rather
        // than list.
        if (searchResultData.numFound == 0) {
            searchResultData.apps = AppSummary.fromJsonArray(json.optJSONArray("reclist"));
        } else {
            searchResultData.apps = AppSummary.fromJsonArray(json.optJSONArray("list"));
        }
        if (json.has("banner")) {
            searchResultData.banners = AdItem2.fromJsonArray(json.optJSONArray("banner"));
        }
        // Example: with currentPage at 5, type 0 sets it to 2. Type 1 with 30 apps makes it 6, and
        // type 1 with no apps keeps it at 5.
        if (this.requestType == 1 && searchResultData.apps.size() > 0) {
            this.fragment.currentPage++;
        } else if (this.requestType == 0) {
            this.fragment.currentPage = 2;
        }
        Message message = this.fragment.handler.obtainMessage();
        message.obj = searchResultData;
        message.what = this.requestType;
        this.fragment.handler.sendMessage(message);
        // Records the keyword with its hit count. searchHistory is keyed by keyword, so a repeated
        // search replaces the earlier entry.
        SearchKeyword searchKeyword = new SearchKeyword();
        searchKeyword.setCreateTime(this.fragment.dateFormat.format(new Date()));
        searchKeyword.setKeyword(this.fragment.keyword);
        searchKeyword.setNumFound(searchResultData.numFound);
        UserAccount.getInstance().searchHistory.put(this.fragment.keyword, searchKeyword);
    }

    @Override
    public final void handleFailure(int statusCode) {
        Message message = this.fragment.resultHandler.obtainMessage();
        message.what = statusCode;
        this.fragment.resultHandler.sendMessage(message);
    }
}
