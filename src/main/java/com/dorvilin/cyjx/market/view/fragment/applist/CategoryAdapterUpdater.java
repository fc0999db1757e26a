/*
 * Rebuilds the category grid adapter from the fragment's categories, iconIds and category,
 * attaches it to gridView and hides the loading layout; CategoryListHandler posts it after
 * refilling categories.
 */
package com.dorvilin.cyjx.market.view.fragment.applist;

import com.dorvilin.cyjx.market.view.adapter.AppListAdapter3;

final class CategoryAdapterUpdater implements Runnable {

   final CategoryListHandler listHandler;

   CategoryAdapterUpdater(CategoryListHandler listHandler) {
      this.listHandler = listHandler;
   }

   public final void run() {
      listHandler.fragment.adapter = new AppListAdapter3(listHandler.fragment.getActivity(), listHandler.fragment.categories, listHandler.fragment.iconIds, listHandler.fragment.category);
      listHandler.fragment.gridView.setAdapter(listHandler.fragment.adapter);
      listHandler.fragment.loadingLayout.hideLoading();
   }
}
