/*
 * Parses the related-data JSON string. The "related" array becomes AppSummary objects, and the
 * first nine go into fragment.moreApps; the "downuser" array becomes UserBase entries stored in
 * relatedApps. Success posts 2 to moreHandler, while a parse error or a failed request posts 0 to
 * relatedHandler and clears the related-loading flag.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserBase;
import com.dorvilin.cyjx.market.service.model.AppSummary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RelatedDataCallback implements ResultCallback {
    final RelatedFragment fragment;

    RelatedDataCallback(RelatedFragment fragment) {
        this.fragment = fragment;
    }

    RelatedDataCallback(RelatedFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final void onSuccess(Object result, int statusCode) {
        String json = (String) result;
        try {
            JSONObject jo = new JSONObject(json);
            JSONArray related = jo.optJSONArray("related");
            List<AppSummary> relatedApps = AppSummary.fromJsonArray(related);
            // Despite the field name, this holds UserBase entries parsed from "downuser".
            fragment.relatedApps = UserBase.parseList(jo.optJSONArray("downuser"));

            int length = relatedApps.size();
            // Capped at nine: twelve related apps give nine entries, and five give five.
            if (length > 9) {
                length = 9;
            }

            // A new list replaces any earlier moreApps, so a reload does not append to old
            // results.
            fragment.moreApps = new ArrayList<>();
            
            for (int i = 0; i < length; i++) {
                fragment.moreApps.add(relatedApps.get(i));
            }

            fragment.moreHandler.sendEmptyMessage(2);
        } catch (JSONException e) {
            e.printStackTrace();
            this.fragment.relatedHandler.sendEmptyMessage(0);
            RelatedFragment.setRelatedLoading(this.fragment, false);
        }

    }

    @Override
    public final void onFailure(int statusCode) {
        this.fragment.relatedHandler.sendEmptyMessage(0);
        RelatedFragment.setRelatedLoading(this.fragment, false);
    }
}
