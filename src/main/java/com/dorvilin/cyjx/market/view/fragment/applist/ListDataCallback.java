/*
 * Receives APPListFragment page results; requestType is fixed per callback and travels on as
 * message.what. A success caches a valid first page, advances paging, and parses banners and apps
 * into a ListPayload for bannerHandler, or sends code 0 to loadHandler when no apps remain. Errors
 * forward their code to loadHandler.
 */
package com.dorvilin.cyjx.market.view.fragment.applist;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AdItem2;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AppListUtil;
import com.dorvilin.cyjx.market.util.DataCache;
import com.dorvilin.cyjx.market.util.SetPreferences;

import org.json.JSONObject;

final class ListDataCallback implements ResultCallback {

    final APPListFragment fragment;
    private int requestType;

    public ListDataCallback(APPListFragment fragment, int requestType) {
        this.fragment = fragment;
        this.requestType = requestType;
    }

    @Override
    public final void onSuccess(Object result, int requestId) {
        JSONObject jsonobject = (JSONObject) result;
        // The page check runs before paging advances, and only a page-1 response that DataCache
        // accepts is stored, under the key CacheLoadRunnable reads.
        if (fragment.page == 1 && DataCache.isValid(DataCache.DataType.APP, jsonobject)) {
            SetPreferences.putString(fragment.cacheKeys.get(fragment.getStatisticKey()), jsonobject.toString());
        }
        // Type 2 appends, so page moves on by one (2 becomes 3); any other type restarts paging at
        // 2 and advances subPage.
        if (requestType == 2) {
            fragment.page = 1 + fragment.page;
        } else {
            fragment.page = 2;
            fragment.subPage = 1 + fragment.subPage;
            // subPage wraps back to 1 once it passes 10, e.g. 10 becoming 11.
            if (fragment.subPage > 10) {
                fragment.subPage = 1;
            }
        }
        ListPayload payload = new ListPayload();
        payload.banners = AdItem2.fromJsonArray(jsonobject.optJSONArray("banner"));
        payload.apps = AppListUtil.excludeNonUpdatable(AppSummary.fromJsonArray(jsonobject.optJSONArray("list")));
        Message message = Message.obtain();
        message.what = requestType;
        if (payload.apps.size() > 0) {
            message.obj = payload;
            fragment.bannerHandler.sendMessage(message);
        } else {
            message.arg1 = 0;
            fragment.loadHandler.sendMessage(message);
        }
    }

    @Override
    public final void onError(int errorCode) {
        // A failed type 0 load with items already listed, for example from cache, still sets page
        // to 2 so load-more continues after them.
        if (requestType == 0 && fragment.items.size() > 0) {
            fragment.page = 2;
        }
        Message message = Message.obtain();
        message.arg1 = errorCode;
        message.what = requestType;
        fragment.loadHandler.sendMessage(message);
    }
}
