/*
 * Replaces the fragment's categories in place with the List in message.obj, then posts
 * CategoryAdapterUpdater to rebuild the grid on the UI thread; returning false lets the Handler's
 * own handleMessage run too.
 */
package com.dorvilin.cyjx.market.view.fragment.applist;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.util.UIUtils;

import java.util.List;

final class CategoryListHandler implements Handler.Callback {
    final APPCategoryFragment fragment;

    CategoryListHandler(APPCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        fragment.categories.clear();
        fragment.categories.addAll((List) message.obj);
        UIUtils.runOnUiThread(new CategoryAdapterUpdater(this));
        return false;
    }
}
