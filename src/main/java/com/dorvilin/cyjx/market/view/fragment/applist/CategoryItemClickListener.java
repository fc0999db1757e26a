/*
 * Handles taps on APPCategoryFragment's category grid. A category whose count is 0 only shows a
 * toast. Any other category reports a click event and starts AppSortActivity with the modelid,
 * upLevelPath (categoryName), title and secondlevelid (category id) extras.
 */
package com.dorvilin.cyjx.market.view.fragment.applist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.view.AppSortActivity;

final class CategoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final APPCategoryFragment fragment;

    CategoryItemClickListener(APPCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // position indexes categories directly, so grid items must map one to one onto that list.
        if (fragment.categories.get(position).getCount().intValue() == 0) {
            ToastUtils.show(fragment.context, "此分类没有数据，不可选择！", true, AndroidUtil.dpToPx(fragment.getActivity(), 58F));
        } else {
            String title = fragment.categories.get(position).getTitle();
            // Event name example: categoryName X and title Y give X_分类_Y_最新.
            AnalysisReporter.onClick((new StringBuilder()).append(fragment.categoryName).append("_分类_").append(title).append("_最新").toString());
            Intent intent = new Intent(fragment.getActivity(), AppSortActivity.class);
            intent.putExtra("modelid", fragment.modelId);
            intent.putExtra("upLevelPath", fragment.categoryName);
            intent.putExtra("title", fragment.categories.get(position).getTitle());
            intent.putExtra("secondlevelid", fragment.categories.get(position).getCatId());
            fragment.startActivity(intent);
        }
    }
}
