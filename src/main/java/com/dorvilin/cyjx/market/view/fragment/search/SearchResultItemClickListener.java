/*
 * Handles clicks on a search-result banner by its type. app opens AppDetailActivity with the
 * numeric app id and a source-page label. topic loads that subject through SubjectLoadDataUtils.
 * Any other type, including null, opens WebViewActivity with typeData as the URL.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.AdItem2;
import com.dorvilin.cyjx.market.util.SubjectLoadDataUtils;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.WebViewActivity;

final class SearchResultItemClickListener implements View.OnClickListener {
    final AdItem2 banner;
    final Context context;
    final SearchResultMessageHandler handler;

    SearchResultItemClickListener(SearchResultMessageHandler searchResultMessageHandler, AdItem2 banner, Context context) {
        this.handler = searchResultMessageHandler;
        this.banner = banner;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        String typeData = this.banner.getTypeData();
        String type = this.banner.getType();
        // Putting the constant first in equals makes a null type fall through to the web-view
        // branch instead of throwing.
        if ("app".equals(type)) {
            Intent intent = new Intent(this.context, AppDetailActivity.class);
            // For app and topic banners, typeData must be a decimal integer, or parseInt throws
            // NumberFormatException.
            intent.putExtra("appid", Integer.parseInt(typeData));
            intent.putExtra("fromWherePager", "搜索结果");
            // The activity is started from the fragment's activity rather than from the stored
            // application context. Starting from an application context would require
            // FLAG_ACTIVITY_NEW_TASK.
            this.handler.fragment.getActivity().startActivity(intent);
        } else if ("topic".equals(type)) {
            new SubjectLoadDataUtils(this.context, Integer.parseInt(typeData), "").load();
        } else {
            Intent intent = new Intent(this.context, WebViewActivity.class);
            intent.putExtra("url", typeData);
            this.handler.fragment.getActivity().startActivity(intent);
        }
    }
}
