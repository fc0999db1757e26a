/*
 * Applies a ListPayload to APPListFragment, keyed by message.what, which carries the request type.
 * Types 0, 1, 3 and 4 replace the items, update or remove the banner header and clear autoRefresh;
 * type 2 appends items for load-more. The loading layout is hidden first, and nothing more happens
 * once the fragment has no activity.
 */
package com.dorvilin.cyjx.market.view.fragment.applist;

import android.os.Handler;
import android.os.Message;

final class ListResultHandler implements Handler.Callback {
    final APPListFragment fragment;

    ListResultHandler(APPListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (fragment.loadingLayout != null) {
            fragment.loadingLayout.hideLoading();
        }
        if (fragment.getActivity() == null) {
            return false;
        }
        try {

            ListPayload payload = (ListPayload) message.obj;
            switch (message.what) {
                case 0:
                case 1:
                case 3:
                case 4:
                    fragment.items.clear();
                    fragment.items.addAll(payload.apps);
                    fragment.adapter.notifyDataSetChanged();
                    if (payload.banners.size() > 0) {
                        fragment.bannerHolder.setData(payload.banners);
                    }
                    if (payload.banners.size() == 0) {
                        fragment.listView.removeHeaderView(fragment.bannerHolder.getView());
                    }

                    // Of the replacing types, only 1 and 4 show 刷新成功; types 0 and 3 update
                    // silently.
                    if (message.what == 1 || message.what == 4) {
                        fragment.listView.scrollToItemDelayed("刷新成功");
                    }
                    fragment.autoRefresh = false;
                    break;
                case 2:
                    fragment.items.addAll(payload.apps);
                    fragment.adapter.notifyDataSetChanged();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The footer is reset even when applying the payload threw.
        fragment.listView.resetFooter();

        return false;
    }
}
