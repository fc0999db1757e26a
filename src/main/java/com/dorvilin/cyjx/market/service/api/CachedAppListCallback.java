/*
 * Loads the category list for a model id under command 15 and keeps results in an in-memory cache
 * shared by all instances. load first ages out entries older than one hour. It then answers from a
 * non-empty cached list, or else submits a request with this instance as listener. onResponse
 * stores the parsed list under the modelId set by the latest load, so one instance should serve
 * one outstanding load at a time.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.model.AppCategory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class CachedAppListCallback implements ResponseCallback {

    private ResultCallback<List<AppCategory>> callback;
    private int modelId;
    /**
     * The outer key is the model id. Each inner map holds exactly one entry, created in
     * onResponse, mapping its creation time in milliseconds to the list. The aging loop and the
     * lookup both read index 0 of the inner map and rely on that single entry.
     */
    private static final Map<Integer, Map<Long, List<AppCategory>>> cacheByModel = new ConcurrentHashMap<Integer, Map<Long, List<AppCategory>>>();

    //按modelId缓存分类列表，内层map的key是缓存创建时间；超过1小时的缓存会被清理。
    public final void load(int model, final ResultCallback<List<AppCategory>> p) {
        this.callback = p;
        modelId = model;

        boolean hitCache = false;

        //缓存老化
        for (int shouldBeAgedKey : cacheByModel.keySet().
                toArray(new Integer[cacheByModel.keySet().size()])) {
            // Keys are copied into an array first, so removing entries inside the loop does not
            // disturb iteration.
            Long initTime = Long
                    .valueOf(cacheByModel.get((Integer) shouldBeAgedKey).keySet()
                            .toArray(new Long[]{})[0].toString());//加上空Long[]，让它生成的新数组一定是Long[]类型
            // Example: an entry created at 10,000 ms is removed by a load at 3,610,001 ms, because
            // the difference 3,600,001 exceeds 3,600,000.
            if (System.currentTimeMillis() - initTime >
                    3600 * 1000/*3600s=1H*/) {
                cacheByModel.remove(shouldBeAgedKey);
            }
        }

        Map<Long, List<AppCategory>> containerMap = cacheByModel.get(modelId);
        //若已有缓存（没老化），直接给出
        if (containerMap != null) {
            List<AppCategory> cacheList = (List<AppCategory>) containerMap.values().toArray()[0];
            if (!cacheList.isEmpty()) {
                // 0 as the second argument marks a cache hit; network results pass 1.
                p.onSuccess(cacheList, 0);
                hitCache = true;
            } else {
                //空列表的缓存直接删除
                cacheByModel.remove(modelId);
            }
        }

        if (!hitCache) {
            // The request body is only {"modelid": n}; a failed put leaves it as "{}".
            JSONObject jo = new JSONObject();
            try {
                jo.put("modelid",
                        modelId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            TextRequest.submit(this, jo.toString(), 15/*分类*/);
        }
    }

    @Override
    public final void onError(int err) {
        // There is no null check here; callback is set by load before any request is sent.
        callback.onError(err);
    }

    @Override
    public final void onResponse(String data, Request r) {
        try {
            JSONObject jo = new JSONObject(data);

            //cache_success
            List<AppCategory> cacheList = AppCategory
                    .fromJsonArray(jo.optJSONArray("list"));
            // The cache stores the result of a separate fromJsonArray call from the one passed to
            // the callback.
            Map<Long, List<AppCategory>> parentKry = new HashMap<>();
            parentKry.put((Long) System.currentTimeMillis(), cacheList);
            // put replaces any earlier entry for this model and restarts its one-hour age. An
            // empty list is cached as well, but the next load deletes it and fetches again.
            cacheByModel.put(modelId, parentKry);

            callback.onSuccess(
                    AppCategory.fromJsonArray(jo.optJSONArray("list")),
                    1);
        } catch (JSONException e) {
            // -1 marks an unparsable body; in that case nothing is cached.
            callback.onError(-1);
            e.printStackTrace();
        }
    }
}
