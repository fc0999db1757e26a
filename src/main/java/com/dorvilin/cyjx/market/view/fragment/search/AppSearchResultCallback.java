/*
 * Parses a search response string as JSON and packs the app list, optional banners and hit count
 * into an AppSearchResultData. It advances the fragment's pageIndex and posts the data to
 * refreshHandler with the request type as message.what. It then records the keyword in the user's
 * search history. A response that is not valid JSON goes to loadMoreHandler as what 0, and a
 * request failure goes there with its error code.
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

final class AppSearchResultCallback implements ResultCallback {
    final GetAppSearchResultFragment fragment;
    /**
     * Only 0 and 1 change the page index below: 0 resets it and 1 advances it. Every value is
     * passed on unchanged as message.what.
     */
    int requestType;

    public AppSearchResultCallback(GetAppSearchResultFragment getAppSearchResultFragment, int requestType) {
        this.fragment = getAppSearchResultFragment;
        this.requestType = requestType;
    }

    @Override
    public final void handleResponse(Object result, int requestId) {
        JSONObject json;
        String response = (String) result;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        // A response that cannot be parsed is reported as what 0. This is the same what that
        // handleFailure would send for error code 0.
        if (json == null) {
            this.fragment.loadMoreHandler.sendEmptyMessage(0);
            return;
        }
        AppSearchResultData appSearchResultData = new AppSearchResultData((byte) 0);
        appSearchResultData.numFound = json.optInt("numfound");
        // optInt returns 0 when numfound is absent. In that case, as with a real zero, the
        // recommendations under reclist are used instead of list.
        if (appSearchResultData.numFound == 0) {
            appSearchResultData.apps = AppSummary.fromJsonArray(json.optJSONArray("reclist"));
        } else {
            appSearchResultData.apps = AppSummary.fromJsonArray(json.optJSONArray("list"));
        }
        if (json.has("banner")) {
            appSearchResultData.banners = AdItem2.fromJsonArray(json.optJSONArray("banner"));
        }
        // Example: a fresh search (type 0) sets pageIndex to 2. A type 1 result with 30 apps then
        // makes it 3, and a type 1 result with no apps leaves it at 2.
        if (this.requestType == 1 && appSearchResultData.apps.size() > 0) {
            this.fragment.pageIndex++;
        } else if (this.requestType == 0) {
            this.fragment.pageIndex = 2;
        }
        Message message = this.fragment.refreshHandler.obtainMessage();
        message.obj = appSearchResultData;
        message.what = this.requestType;
        this.fragment.refreshHandler.sendMessage(message);
        // searchHistory is keyed by keyword, so searching again for the same keyword replaces the
        // earlier entry with the new time and hit count.
        SearchKeyword searchKeyword = new SearchKeyword();
        searchKeyword.setCreateTime(this.fragment.dateFormat.format(new Date()));
        searchKeyword.setKeyword(this.fragment.keyword);
        searchKeyword.setNumFound(appSearchResultData.numFound);
        UserAccount.getInstance().searchHistory.put(this.fragment.keyword, searchKeyword);
    }

    @Override
    public final void handleFailure(int errorCode) {
        Message message = this.fragment.loadMoreHandler.obtainMessage();
        message.what = errorCode;
        this.fragment.loadMoreHandler.sendMessage(message);
    }
}
