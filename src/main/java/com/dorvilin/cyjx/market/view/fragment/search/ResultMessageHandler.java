/*
 * Applies search results to SearchResultFragment on the UI thread. Message 1 appends a further
 * page; messages 0 and 2 rebuild from a new search, replacing the banner header and the list,
 * reporting the total to SearchResultActivity and scrolling back to the top. For every message it
 * then refreshes the adapter and shows or hides the footer by comparing the total, held in offset,
 * with the loaded count.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AdItem2;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.SearchResultActivity;

final class ResultMessageHandler implements Handler.Callback {

    /**
     * The Fragment controller.
     */
    final SearchResultFragment owner;

    ResultMessageHandler(SearchResultFragment owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean handleMessage(Message msg) {
        SearchResultData data = (SearchResultData) msg.obj;

        // A detached fragment has no Activity for the header or the result count, so nothing is
        // updated.
        if (owner.getActivity() == null) {
            return false;
        }
        switch (msg.what) {
            case 1:
                // 添加新的数据
                owner.items.addAll(data.apps);
                break;
            case 2:
            case 0:
                // 重新搜索
                // 处理顶部
                if (data.banners != null && data.banners.size() > 0) {
                    // showHeader must run before the titleView check below, because it inflates a
                    // new header and reassigns titleView; only the first banner is used.
                    showHeader(owner.getActivity().getApplicationContext(), data.banners.get(0));
                } else {
                    showHeader(owner.getActivity().getApplicationContext(), null);
                }
                // The title tip inside the header is shown only when the search found nothing.
                if (data.numFound == 0 && owner.titleView != null) {
                    owner.titleView.setVisibility(View.VISIBLE);
                } else if (owner.titleView != null) {
                    owner.titleView.setVisibility(View.GONE);
                }
                owner.items.clear();
                // 返回数据少于30条时
                if (data.apps != null) {
                    // A first page under 30 apps turns off automatic loading on scroll; for
                    // example 12 apps disable it, while 30 leave the setting as it was.
                    if (data.apps.size() < 30) {
                        owner.listView.setAutoLoadMore(false);
                    }
                }
                owner.items.addAll(data.apps);
                // 显示有多少条结果
                if (owner.getActivity() instanceof SearchResultActivity) {
                    SearchResultActivity searchActivity = (SearchResultActivity) owner.getActivity();
                    searchActivity.searchHelper.showResultCount(data.numFound);
                }

                // 修改偏移量
                owner.offset = data.numFound;
                // 跳转页面之后滚动到第一条
                owner.listView.postDelayed(new ScrollToTopRunnable(this), 200);
                break;
            default:
                break;
        }
        owner.adapter.notifyDataSetChanged();
        // 显示footerView
        if (owner.offset > owner.items.size()) {
            owner.listView.setHasMore(true);
            owner.listView.getFooterView().setVisibility(View.VISIBLE);
        } else {
            owner.listView.setHasMore(false);
            owner.listView.getFooterView().setVisibility(View.GONE);
        }
        owner.listView.stopLoadMore();
        owner.loadingLayout.showContent();

        return false;
    }


    /**
     * Replaces the banner header: removes the previous placeholderView if any, inflates a fresh
     * one, rebinds titleView and iconView to it, and shows the icon with a click handler only when
     * a banner item is given.
     */
    private void showHeader(Context context, final AdItem2 subject) {
        if (owner.placeholderView != null) {
            // Removing the old view first keeps only one banner header in the list across repeated
            // searches.
            owner.listView.removeHeaderView(owner.placeholderView);
        }
        owner.placeholderView = View.inflate(context, R.layout.item_result_banner, null);
        owner.titleView = (TextView) owner.placeholderView.findViewById(R.id.title_tip);
        owner.iconView = (ImageView) owner.placeholderView.findViewById(R.id.result_tip_image);
        if (subject != null) {
            // 加载网络图
            UMImageLoader.getInstance().displayImage(subject.getPicUrl(), owner.iconView,
                    UMImageLoader.getDisplayOptions());

            // 添加监听
            owner.iconView.setOnClickListener(new ResultHeaderClickListener(this, subject, context));
            owner.iconView.setVisibility(View.VISIBLE);
        } else {
            owner.iconView.setVisibility(View.GONE);
        }
        owner.listView.addHeaderView(owner.placeholderView);
    }
}
