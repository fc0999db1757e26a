/*
 * Opens the target of the banner shown above the search results, dispatching on the item's type:
 * an app detail page, a topic loaded through SubjectLoadDataUtils, or for any other type a web
 * page.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.AdItem2;
import com.dorvilin.cyjx.market.util.SubjectLoadDataUtils;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.WebViewActivity;

final class ResultHeaderClickListener implements View.OnClickListener {

    final ResultMessageHandler handler;
    final AdItem2 item;
    final Context context;

    ResultHeaderClickListener(ResultMessageHandler handler, AdItem2 item, Context context) {
        this.handler = handler;
        this.item = item;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // typeData means different things per type: a numeric id for "app" and "topic", a URL
        // otherwise; a non-numeric id makes Integer.parseInt throw NumberFormatException.
        String data = item.getTypeData();
        String type = item.getType();
        if ("app".equals(type)) {
            // 应用，直接启动应用详情页
            Intent intent = new Intent(context, AppDetailActivity.class);
            intent.putExtra("appid", Integer.parseInt(data));
            // 页面来源
            intent.putExtra("fromWherePager", "搜索结果");
            // The owner's Activity starts the page; the stored context is the application context,
            // from which startActivity would need FLAG_ACTIVITY_NEW_TASK.
            handler.owner.getActivity().startActivity(intent);
        } else if ("topic".equals(type)) {
            // 专题活动，加载数据，再启动专题页面
            SubjectLoadDataUtils loadDateUtils = new SubjectLoadDataUtils(context, Integer.parseInt(data),
                    "");
            loadDateUtils.load();
        } else {
            // WebView,启动
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", data);
            handler.owner.getActivity().startActivity(intent);
        }
    }
}
